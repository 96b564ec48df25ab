// Stand-in for AndroidX FileProvider under its obfuscated package: the same provider as androidx.core.content.FileProvider.
package c.i.c;

public class FileProvider extends androidx.core.content.FileProvider {
}
