package nl.selriro.mortalskies2.EMenuItem;

/**
 * The single explosion kind, EBig, used by every explosion created here.
 */
public enum EExplosionType {
	EBig
}
