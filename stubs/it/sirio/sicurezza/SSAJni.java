/*
 * STAND-IN, not the real library. The licence check of GesDatiFattura calls an outside native
 * library (JNI) that cannot be had here; this replacement stands in for it and always refuses:
 * every module is reported as not enabled. It never grants a licence.
 */
package it.sirio.sicurezza;

public class SSAJni {

	/** Return code of SSA_VerificaModulo for a module that is not enabled. */
	public static final int NON_ABILITATO = -1;

	private static final SSAJni INSTANCE = new SSAJni();

	public static SSAJni getInst() {
		return INSTANCE;
	}

	/** 0 would mean enabled; this stand-in always refuses. */
	public int SSA_VerificaModulo(String prodotto, String modulo) {
		return NON_ABILITATO;
	}
}
