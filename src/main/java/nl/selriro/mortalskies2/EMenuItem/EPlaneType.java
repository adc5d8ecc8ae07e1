package nl.selriro.mortalskies2.EMenuItem;

/**
 * The six plane types, Plane1 through Plane6.
 */
public enum EPlaneType {
	Plane1, Plane2, Plane3, Plane4, Plane5, Plane6
}
