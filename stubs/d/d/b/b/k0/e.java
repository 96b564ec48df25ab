// Stand-in for ExoPlayer's MetadataOutput (d.d.b.b.k0.e); every callback optional (none used).
package d.d.b.b.k0;

public interface e {
}
