/*
 * Declares nine constants, with ENone at ordinal 0; the enum has no fields or methods.
 */
package nl.selriro.mortalskies2;

public enum EStoreItem {
	ENone, EXP10, EXP20, EXP40, EMoreWings, ELockPicker, ELazyAchiever, EMoreDiscount, EMegaDiscount
}
