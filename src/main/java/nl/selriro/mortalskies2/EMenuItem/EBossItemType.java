package nl.selriro.mortalskies2.EMenuItem;

/**
 * Boss part kinds, from turrets and engines to tank cannons and tires.
 */
public enum EBossItemType {
	ELevel1Turret, ELevel1Turret2, ELevel1Engine, ELevel2Plane, EJapaneseTurret, EJapanesEngine, EChopperTurret, EChopperEngine, ETwinTurret, ETwinEngine, EShipTurret, ERocketTurret, ESubMarine, EMineBomberEngine, EMineBomberMineTurret, ETankTurret, ETankCanon, ETankCanonMedium, ETankTireLeft, ETankTireRight
}
