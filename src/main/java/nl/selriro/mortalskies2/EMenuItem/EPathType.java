package nl.selriro.mortalskies2.EMenuItem;

/**
 * Sixteen paths followed by their sixteen Mir counterparts in the same order, then the
 * ESpitFirePath pair.
 */
public enum EPathType {
	EPath1, EPath2, EPath3, EPath4, EPath5, EPath6, EPath7, EPath8, EPath9, EPath10, EPath11, EPath12, EPath13, EPath14, EPath15, EPath16, EPath1Mir, EPath2Mir, EPath3Mir, EPath4Mir, EPath5Mir, EPath6Mir, EPath7Mir, EPath8Mir, EPath9Mir, EPath10Mir, EPath11Mir, EPath12Mir, EPath13Mir, EPath14Mir, EPath15Mir, EPath16Mir, ESpitFirePath, ESpitFirePathMir
}
