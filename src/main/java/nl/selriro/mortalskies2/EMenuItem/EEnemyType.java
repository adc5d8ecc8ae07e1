package nl.selriro.mortalskies2.EMenuItem;

/**
 * Five enemy kinds, from EZero through ETank and EElectric to ESoldier.
 */
public enum EEnemyType {
	EZero, ETank, EElectric, EGunEmplacement, ESoldier
}
