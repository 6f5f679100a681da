/*
 * Turns invoice-transmission rows saved under a provisional send key into rows under a newly
 * numbered definitive key, then deletes the provisional rows. aggiornaTFF walks the TFF07 document
 * rows for one provisional key in key order. For each document not already filed under another
 * send key, preparaTrasmissione decides whether to take a new number (prendiNumeroTrasmissione
 * plus scriviTestataTrasmissione copying TFF01/02/03), whether to open a new party group
 * (scriviCliFor copying TFF04/TFF31), and then re-keys the document (aggiornaDoc on TFF07/TFF22).
 * All steps share one connection with auto-commit off and one set of counter fields, so they must
 * run in this order inside a single aggiornaTFF call, which commits once at the end.
 */
package lanraRex;

import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

public class CtlDatiFatturaBUS {
	/**
	 * Set by initConn; every query and update in the class runs on this one connection, so a
	 * commit or rollback covers all tables together.
	 */
	Connection wConn;
	String wTFF01 = "TFF0100F";
	String wTFF02 = "TFF0200F";
	String wTFF03 = "TFF0300F";
	String wTFF04 = "TFF0400F";
	String wTFF07 = "TFF0700F";
	String wTFF22 = "TFF2200F";
	String wTFF31 = "TFF3100F";
	String wTFNUM = "TFNUM00F";

	/**
	 * Separate statements are kept because executing a JDBC Statement again closes its open
	 * ResultSet; wStat07 drives the outer loop and wStatnu, wStat01..wStat03 hold reads while
	 * wStat runs the writes.
	 */
	Statement wStat, wStat01, wStat02, wStat03, wStat04, wStat07, wStat07o, wStat22, wStat31, wStatnu;
	ResultSet wRSTF07, wRSTF07o, wRSTF01, wRSTF02, wRSTF03, wRSTF04, wRSTF22, wRSTF31, wRSTFNU;

	/**
	 * wPrgInv holds the current definitive send number and wKeyHeaderFatt the current definitive
	 * header key; both are read by every later insert until replaced.
	 */
	String wSql, wSqlWhere, wSqlOrderBy, wPrgInv, wKeyHeaderFatt, clifor, clfprec;
	String p_p7data, p_p7nume, p_p7cpia, p_p7khfatt, p_p7kbfatt;
	/**
	 * numero is false until a send number has been taken in the current aggiornaTFF call;
	 * cliforcambiato forces a new header group on the next document.
	 */
	boolean numero, spedito, cliforcambiato;
	/**
	 * prgclf numbers header groups within one party, prgfile counts groups in the current send,
	 * prgdoc counts documents in the current group and progre counts documents in the current
	 * send.
	 */
	int prgclf, prgfile, prgdoc, progre;
	/**
	 * Checked before increment, so a group holds up to 1000 documents and a send up to 1000 groups
	 * before a new one is opened.
	 */
	int maxdoc = 999, maxclf = 999;
	/**
	 * Provisional send keys for the two record families; creaDefinitivo picks one or both by
	 * aTipo.
	 */
	String DTEprv = "DTE0000001";
	String DTRprv = "DTR0000001";
	VarieBUS wVarieBUS = new VarieBUS();
	String aTypeDB = "";

	private String aMsg = "";
	/**
	 * Incremented once per send number taken, so after a run it counts how many definitive sends
	 * were created.
	 */
	private int existDefinitivo = 0;

	String aQuery = "";
	FileWriter fw;
	private boolean isWriteLog = false;

	public CtlDatiFatturaBUS() {
	}

	/**
	 * Runs the whole conversion inside the constructor, fixing the database type to AS400 with no
	 * SQLite path.
	 */
	public CtlDatiFatturaBUS(String aIndirizzoIP, String aLibSoc, String aUten, String aPsw, String aTipo) {
		creaDefinitivo(aIndirizzoIP, aLibSoc, aUten, aPsw, " ", "AS400", aTipo);
	}

	/**
	 * Same as the five-argument form with a blank aTipo, which falls into the branch that
	 * processes both provisional keys.
	 */
	public CtlDatiFatturaBUS(String aIndirizzoIP, String aLibSoc, String aUten, String aPsw ) {
		creaDefinitivo(aIndirizzoIP, aLibSoc, aUten, aPsw, " ", "AS400", " ");
	}
	
	/**
	 * Opens the log, connects, converts and closes everything; returns false if the connection
	 * fails or any conversion step fails, with the reason in getMsg.
	 */
	public boolean creaDefinitivo(String aIndirizzoIP, String aLibSoc, String aUten, String aPsw, 
			String aPthSQLite, String aTipoDB, String aTipo) {
		isWriteLog = true;
		createLogger();
		aTypeDB = aTipoDB;
		boolean vRc = initConn(aIndirizzoIP, aLibSoc, aUten, aPsw, aPthSQLite, aTipoDB);
		if (vRc) {
			writeLoggerLine(" -------------- creaDefinitivo -------------------");
			// "A" converts only DTR, "V" only DTE; any other value converts DTE first and DTR only
			// if DTE succeeded.
			if (aTipo.equals("A")) {
				vRc = aggiornaTFF(DTRprv);
			} else if (aTipo.equals("V")) {
				vRc = aggiornaTFF(DTEprv);
			} else {
				vRc = aggiornaTFF(DTEprv);
				if (vRc) {
					vRc = aggiornaTFF(DTRprv);
				}
			}
			// Reached only when the connection was opened, so statements and the connection are
			// closed after both conversions.
			closeConn();
		}
		closeLogger();
		return vRc;
	}

	/**
	 * Returns false and sets aMsg when GetConnectionBUS yields no connection; callers must not
	 * touch wConn after a false result.
	 */
	public boolean initConn(String aIndirizzoIP, String aLibSoc, String aUten, String aPsw,
			String aPthSQLite, String aTipoDB) {
		GetConnectionBUS getConnectionBUS = new GetConnectionBUS();
		wConn = getConnectionBUS.getConnessione(aIndirizzoIP, aLibSoc, aUten, aPsw, aPthSQLite, aTipoDB);
		if (wConn == null) {
			aMsg = "Errore nella connessione al database";
			writeLoggerLine(aMsg);
			return false;
		}
		return true;
	}

	public String getMsg() {
		return aMsg;
	}

	/**
	 * Converts every row under one provisional key in one transaction; returns true when done or
	 * when there is nothing to convert, false after a step has rolled back.
	 */
	public boolean aggiornaTFF(String aPrgInvPrv) {
		
		try {
			writeLoggerLine(" -------------- aggiornaTFF -------------------");
			// Auto-commit is turned off so all inserts, re-keys and deletes below become visible
			// together at the single commit.
			wConn.setAutoCommit(false);
			if (wStat07 == null) wStat07 = wConn.createStatement();
			// Reset so the first document in this call always takes a fresh send number, even if
			// an earlier call already took one.
			numero = false;

			wRSTF07 = wStat07.executeQuery("select count(*) from "+wTFF01+" where P1_KeyPrgInvio = '" + aPrgInvPrv + "'");
			if (wRSTF07.next()) {
				// No TFF01 header under this provisional key means nothing to convert, so it
				// returns before any write.
				int count = Integer.parseInt(wRSTF07.getString(1));
				if (count == 0) {
					wRSTF07.close();
					return true;  //  nessun dato da traitare
				}
			}

			wSql = "select * from " + wTFF07;
			wSqlWhere = " where P7_KeyPrgInvio = '" + aPrgInvPrv + "'";
			wSqlOrderBy = " order by P7_KeyPrgInvio, P7_KeyHeaderFatt, P7_KeyBodyFatt ";
			// All group state is cleared here because the counters and previous-party marker carry
			// over from any earlier call on the same object.
			clifor = "";
			clfprec = "";
			p_p7cpia = "";
			p_p7data = "";
			p_p7nume = "";
			p_p7khfatt = "";
			p_p7kbfatt = "";
			spedito = false;
			cliforcambiato = false;
			prgclf = 0;
			prgfile = 0;
			prgdoc = 0;
			progre = 0;
			aQuery = wSql + wSqlWhere + wSqlOrderBy;
			writeLoggerLine(aQuery);
			wRSTF07 = wStat07.executeQuery(aQuery);
			boolean isExist = false;
			String sub = " substring(P7_KEYHEADERFATT,1,17)";
			if (aTypeDB.trim().equalsIgnoreCase("SQLITE") || aTypeDB.trim().equalsIgnoreCase("ORACLE")) {
				sub = " trim(substr(P7_KEYHEADERFATT,1,17))";
			}
			// Rows arrive ordered by header key then body key, so all documents of one party come
			// together and the party change test below works.
			while (wRSTF07.next()) {
				if (wStat  == null) wStat  = wConn.createStatement();
				if (wStat01  == null) wStat01  = wConn.createStatement();
				if (wStat02  == null) wStat02  = wConn.createStatement();
				if (wStat03  == null) wStat03  = wConn.createStatement();
				if (wStat04  == null) wStat04  = wConn.createStatement();
				if (wStat07o == null) wStat07o = wConn.createStatement();
				if (wStat22  == null) wStat22  = wConn.createStatement();
				if (wStat31  == null) wStat31  = wConn.createStatement();
				if (wStatnu  == null) wStatnu  = wConn.createStatement();
				// The trimmed header key acts as the party marker; comparing it with clfprec
				// detects when a new party starts and restarts prgclf.
				clifor = wRSTF07.getString("P7_KeyHeaderFatt").trim();
				if(!clfprec.equals(clifor) ) {
					cliforcambiato = true;
					prgclf = 0;
				}
				p_p7cpia = wRSTF07.getString("P7_CLIFOR");
				p_p7data = wRSTF07.getString("P7_DTADOC");
				p_p7nume = wRSTF07.getString("P7_NRODOC");
				p_p7khfatt = wRSTF07.getString("P7_KeyHeaderFatt");
				p_p7kbfatt = wRSTF07.getString("P7_KeyBodyFatt");
				spedito = false;
				
	            wSql = "SELECT * FROM "+wTFF07;
	            // Looks for the same party, document date and number under any other send key; a
	            // match means the document was already filed and it is skipped.
	            wSqlWhere = " where P7_KeyPrgInvio <> ? and P7_CLIFOR = ? and P7_DTADOC = ? and P7_NRODOC = ?";
	            wSqlOrderBy = " order by P7_KeyPrgInvio, P7_KeyHeaderFatt, P7_KeyBodyFatt ";
	            aQuery = wSql+wSqlWhere+wSqlOrderBy;
				writeLoggerLine(aQuery);
	            PreparedStatement wPs07o = preparaQuery(aQuery, aPrgInvPrv, p_p7cpia, p_p7data, p_p7nume);
	            wRSTF07o = wPs07o.executeQuery();

				while (wRSTF07o.next()) {
					spedito = true;
				}
				wRSTF07o.close();
				wPs07o.close();
				// Only unfiled documents are numbered and moved; a failure there has already
				// rolled back, so this returns at once.
				if(!spedito) {
					if (!preparaTrasmissione(aPrgInvPrv)) {
						return false;
					}
				}
				// Set for every row read, filed or not, so the provisional rows are deleted
				// whenever at least one row existed.
				isExist = true;
			}

			wRSTF07.close();
			if (isExist) {
				if (!annullaProvvisori(aPrgInvPrv)) {
					return false;
				}
			}
			wConn.commit();
			return true;
			
		}  catch ( Exception e ) {
        	aMsg = "Errore in esecuzione della query principale.\n"+ e.toString()+"\nUltima Query Effettuata:\n"+aQuery;
        	writeLoggerLine(aMsg);
    		e.printStackTrace();
    		try {
				wConn.rollback();
			} catch (Exception e1){
				e1.printStackTrace();
			}
			return false;
		}
	}

	public int getExistDefinitivo() {
		return existDefinitivo;
	}

	/**
	 * Decides, for one document, whether to open a new send and a new header group before
	 * re-keying it; each helper's false result is passed straight up.
	 */
	private boolean preparaTrasmissione(String aPrgInvPrv) {
		writeLoggerLine(" -------------- preparaTrasmissione -------------------");
		// A new send starts on the first document or after 1000 groups; e.g. prgfile 1000 at the
		// start of a document gives 1000>999, so a new number is taken.
		if (numero==false || prgfile>maxclf) {
			if (!prendiNumeroTrasmissione()) {
				return false;
			}
			if (!scriviTestataTrasmissione(aPrgInvPrv)) {
				return false;
			}
			// A new send always starts a new group numbered from 1, even when the party is
			// unchanged.
			prgfile = 0;
			cliforcambiato = true;
			prgclf = 0;
		}
		// A new group opens on a party change or when the current group already has 1000
		// documents; e.g. prgdoc 1000 at the 1001st document triggers it.
		if (cliforcambiato || prgdoc>maxdoc) {
			prgclf++;
			prgfile++;
			if (!scriviCliFor(aPrgInvPrv)) {
				return false;
			}
			prgdoc = 0;
		}
		// Incremented after the group check, so the first document of a group gets body number 1.
		prgdoc++;
		if(!aggiornaDoc(aPrgInvPrv)) {
			return false;
		}
		return true;
	}

	/**
	 * Reads the counter row with key 00001, adds one and writes it back zero-padded to ten digits;
	 * e.g. stored 41 becomes wPrgInv 0000000042.
	 */
	private boolean prendiNumeroTrasmissione() {
		try {
			writeLoggerLine(" -------------- prendiNumeroTrasmissione -------------------");
			wSql = "select * from "+wTFNUM;
	        wSqlWhere = " where PJNKEY  = '00001'";
	        aQuery = wSql+wSqlWhere;
			writeLoggerLine(aQuery);
	        wRSTFNU = wStatnu.executeQuery(aQuery);
	 	    while (wRSTFNU.next()) {
		        // BigDecimal parsing drops any leading zeros, which the loop below restores to ten
		        // characters.
		        BigDecimal num = new BigDecimal(wRSTFNU.getString("PJNINV"));
		        num = num.add(new BigDecimal("1"));
		        wPrgInv = num.toString()	;
		        for(int x = wPrgInv.length(); x < 10; x++) {
		            wPrgInv = "0"+wPrgInv;
		        }
		        wSql = "update "+wTFNUM+" set PJNINV = '"+wPrgInv+"'";
		        aQuery = wSql+wSqlWhere;
				writeLoggerLine(aQuery);
		        // The write uses wStat because wStatnu still holds the open counter result set.
		        wStat.executeUpdate(aQuery);
		        existDefinitivo++;
 	    	}
	        // Marks the send as numbered and restarts the per-send document counter used by
	        // aggiornaDoc.
	        numero = true;
	        progre = 0;
	    	return true;
    	} catch ( Exception e ) {
        	aMsg = "Errore in esecuzione del recupero numero trasmissione.\n"+ e.toString()+"\nUltima Query Effettuata:\n"+aQuery;
    		e.printStackTrace();
        	writeLoggerLine(aMsg);
    		try {
				wConn.rollback();
			} catch (Exception e1){
				e1.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * Copies every TFF01, TFF02 and TFF03 row of the provisional key into new rows under wPrgInv,
	 * so it must run after prendiNumeroTrasmissione has set it.
	 */
	private boolean scriviTestataTrasmissione(String aPrgInvPrv) {
		try {
			writeLoggerLine(" -------------- scriviTestataTrasmissione -------------------");
	        // Parts are not zero-padded, so 9:05:07 becomes 9:5:7; the date below is built the
	        // same way with the month index plus one.
	        String wOra = new Integer(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).toString()+":"+new Integer(Calendar.getInstance().get(Calendar.MINUTE)).toString()+":"+new Integer(Calendar.getInstance().get(Calendar.SECOND)).toString();
	        String wData = new Integer(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).toString()+"/"+new Integer(Calendar.getInstance().get(Calendar.MONTH) + 1).toString()+"/"+new Integer(Calendar.getInstance().get(Calendar.YEAR)).toString();
			wSql = "select * from "+wTFF01;
	        wSqlWhere = " where P1_KeyPrgInvio  = '"+aPrgInvPrv+"'";
	        aQuery = wSql+wSqlWhere;
			writeLoggerLine(aQuery);
	        wRSTF01 = wStat01.executeQuery(aQuery);
	        while (wRSTF01.next()) {
	        	wSql = "insert into "+wTFF01+" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";
	    		aQuery = wSql; 
	    		writeLoggerLine(aQuery);
	    		eseguiUpdate(aQuery, wPrgInv
	        				, wRSTF01.getString("P1_TrasmittPaese")
	        				, wRSTF01.getString("P1_TrasmittCod")
	        				, wRSTF01.getString("P1_TipoInvio")
	        				, wRSTF01.getString("P1_FmtTrasmiss")
	        				, wRSTF01.getString("P1_CodDest")
	        				, wRSTF01.getString("P1_Telefono")
	        				, wData+'-'+wOra
	        				, wRSTF01.getString("P1_Gestione")
	        				, wRSTF01.getString("P1_CodFIscDich")
	        				, wRSTF01.getString("P1_CodCaricaDich")
	        				, wRSTF01.getString("P1_Protocollo")
	        				, wRSTF01.getString("P1_ErrInt")
	        				, wRSTF01.getString("P1_ErrEst"));
	        }
	        wRSTF01.close();

	        wSql = "select * from "+wTFF02;
	        wSqlWhere = " where P2_KeyPrgInvio = '"+aPrgInvPrv+"'";
	        aQuery = wSql+wSqlWhere;
	        writeLoggerLine(aQuery);
	        wRSTF02 = wStat02.executeQuery(aQuery);
	        while (wRSTF02.next()) {
	        	String wIscrReaCap = wVarieBUS.forXML(wRSTF02.getString("P2_IscrReaCap"));
	        	// After forXML the value is trimmed, parsed as BigDecimal and inlined with
	        	// toPlainString so the literal has no exponent form; null is inlined as SQL null.
	        	wIscrReaCap = (wIscrReaCap == null) ? "null" : new BigDecimal(wIscrReaCap.trim()).toPlainString();
	        	// The insert mixes placeholders with a fixed date literal and the inlined number,
	        	// so the placeholder count and order must match the eseguiUpdate arguments
	        	// exactly.
	        	wSql = "insert into "+wTFF02+" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
	        				+" , '2016-01-01'"
	        				+" , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
	        				+" , "+wIscrReaCap
	        				+" , ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	    		aQuery = wSql; 
	    		writeLoggerLine(aQuery);
	    		eseguiUpdate(aQuery, wPrgInv
	        				, wRSTF02.getString("P2_FiscIvaPaese")
	        				, wRSTF02.getString("P2_FiscIvaCod")
	        				, wRSTF02.getString("P2_CodFiscale")
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_AnaDenomin"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_AnaNome"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_AnaCognome"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_AnaTitolo"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_AnaCodEori"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_AlboProfess"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_ProvAlbo"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_NrIscrizAlbo"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_RegFiscale"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_SedeInd"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_SedeNrCivico"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_SedeCap"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_SedeComune"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_SedeProv"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_SedeNaz"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_StabOrgInd"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_StabOrgNrCivico"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_StabOrgCap"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_StabOrgComune"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_StabOrgProv"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_StabOrgNaz"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_IscrReaUff"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_IscrReaNum"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_IscrReaSocioU"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_IscrReaSLiquid"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_ContattiTelef"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_ContattiFax"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_ContattiMail"))
	        				, wVarieBUS.forXML(wRSTF02.getString("P2_RifAmministr"))
	        				, wRSTF02.getString("P2_Gestione")
	        				, wRSTF02.getString("P2_ErrInt")
	        				, wRSTF02.getString("P2_ErrEst"));
	        }
	        wRSTF02.close();

	        wSql = "select * from "+wTFF03;
	        wSqlWhere = " where P3_KeyPrgInvio  = '"+aPrgInvPrv+"'";
	        aQuery = wSql+wSqlWhere;
	        writeLoggerLine(aQuery);
	        wRSTF03 = wStat03.executeQuery(aQuery);
	        while (wRSTF03.next()) {
	        	wSql = "insert into "+wTFF03+" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	    		aQuery = wSql; 
	    		writeLoggerLine(aQuery);
				eseguiUpdate(aQuery, wPrgInv
	        				, wRSTF03.getString("P3_FiscIvaPaese")
	        				, wRSTF03.getString("P3_FiscIvaCodice")
	        				, wRSTF03.getString("P3_CodFisc")
	        				, wVarieBUS.forXML(wRSTF03.getString("P3_AnaDenomi"))
	        				, wVarieBUS.forXML(wRSTF03.getString("P3_AnaNome"))
	        				, wVarieBUS.forXML(wRSTF03.getString("P3_AnaCognome"))
	        				, wVarieBUS.forXML(wRSTF03.getString("P3_AnaTitolo"))
	        				, wVarieBUS.forXML(wRSTF03.getString("P3_AnaCodEori"))
	        				, wRSTF03.getString("P3_Gestione")
	        				, wRSTF03.getString("P3_ErrInt")
	        				, wRSTF03.getString("P3_ErrEst"));
	        }
	        wRSTF03.close();
	        return true;
  		} catch ( Exception e ) {
        	aMsg = "Errore in inserimento Testata.\n"+ e.toString()+"\nUltima Query Effettuata:\n"+aQuery;
        	writeLoggerLine(aMsg);
    		e.printStackTrace();
    		try {
				wConn.rollback();
			} catch (Exception e1){
				e1.printStackTrace();
    		}
			return false;
		}
	}

	/**
	 * Copies the party rows of TFF04 and TFF31 for the current document's header key into new rows
	 * under wPrgInv and the new header key, then marks the party as current.
	 */
	private boolean scriviCliFor(String aPrgInvPrv) {
		try {
			writeLoggerLine(" -------------- scriviCliFor -------------------");
	        wSql = "select * from "+wTFF04;
	        wSqlWhere = " where P4_KeyPrgInvio  = ? and P4_KeyHeaderFatt = ?";
	        aQuery = wSql+wSqlWhere;
	        writeLoggerLine(aQuery);
	        // Lookup uses the untrimmed provisional header key as read from TFF07, while the new
	        // key below is built from the trimmed one.
	        PreparedStatement wPs04 = preparaQuery(aQuery, aPrgInvPrv, p_p7khfatt);
	        wRSTF04 = wPs04.executeQuery();
	        // The group number is right-aligned in three characters; e.g. prgclf 7 gives two
	        // spaces then 7.
	        String _prgclf = ""+prgclf;
	        for(int x = _prgclf.length(); x < 3; x++) {
	            _prgclf = " "+_prgclf;
	        }
	        String _clifor = ""+clifor;
	        // The party marker is padded with trailing spaces to 17 characters, so e.g. ABC plus
	        // group 7 forms a 20-character key.
	        for(int x = _clifor.length(); x < 17; x++) {
	            _clifor = _clifor+" ";
	        }
	        wKeyHeaderFatt = _clifor+_prgclf;
	        while (wRSTF04.next()) {
	        	wSql = "insert into "+wTFF04+" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	    		aQuery = wSql; 
	    		writeLoggerLine(aQuery);
	    		eseguiUpdate(wSql, wPrgInv
	        				, wKeyHeaderFatt
	        				, wRSTF04.getString("P4_FiscIvaPaese")
	        				, wRSTF04.getString("P4_FiscIvaCod")
	        				, wRSTF04.getString("P4_CodFisc")
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_AnaDenom"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_AnaNome"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_AnaCognome"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_AnaTitolo"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_AnaCodEori"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_SedeInd"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_SedeNrCivico"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_SedeCap"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_SedeComune"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_SedeProv"))
	        				, wVarieBUS.forXML(wRSTF04.getString("P4_SedeNaz"))
	        				, wRSTF04.getString("P4_Gestione")
	        				, wRSTF04.getString("P4_ErrInt")
	        				, wRSTF04.getString("P4_ErrEst"));
	        }
	        wRSTF04.close();
	        wPs04.close();

	        wSql = "select * from "+wTFF31;
	        wSqlWhere = " where PH_KeyPrgInvio  = ? and PH_KeyHeaderFatt = ?";
	        aQuery = wSql+wSqlWhere;
	        writeLoggerLine(aQuery);
	        PreparedStatement wPs31 = preparaQuery(aQuery, aPrgInvPrv, p_p7khfatt);
	        wRSTF31 = wPs31.executeQuery();
	        while (wRSTF31.next()) {
	        	wSql = "insert into "+wTFF31+" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	    		aQuery = wSql; 
	    		writeLoggerLine(aQuery);
				eseguiUpdate(aQuery, wPrgInv
	        				, wKeyHeaderFatt
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_StabOrgInd"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_StabOrgNrCivico"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_StabOrgCap"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_StabOrgComune"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_StabOrgProv"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_StabOrgNaz"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_FiscIvaPaese"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_FiscIvaCodice"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_AnaDenomi"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_AnaNome"))
	        				, wVarieBUS.forXML(wRSTF31.getString("PH_AnaCognome"))
	        				, wRSTF31.getString("PH_Gestione")
	        				, wRSTF31.getString("PH_ErrInt")
	        				, wRSTF31.getString("PH_ErrEst") == null ? null : wRSTF31.getString("PH_ErrEst") + " ");
	        }
			wRSTF31.close();
			wPs31.close();

			// Recording the party here is what stops the next document of the same party from
			// opening another group.
			clfprec = clifor;
			cliforcambiato = false;

		} catch ( Exception e ) {
        	aMsg = "Errore in inserimento dati cliente/fornitore.\n"+ e.toString()+"\nUltima Query Effettuata:\n"+aQuery;
        	writeLoggerLine(aMsg);
    		e.printStackTrace();
    		try {
				wConn.rollback();
			} catch (Exception e1){
				e1.printStackTrace();
    		}
			return false;
		}
		return true;
	}

	/**
	 * Re-keys one document in TFF07 and its TFF22 rows from the provisional keys to the new send,
	 * header and body keys, and stamps its sequence in the send.
	 */
	private boolean aggiornaDoc(String aPrgInvPrv) {
		try {
			writeLoggerLine(" -------------- aggiornaDoc -------------------");
			String _prgclf = ""+prgclf;
	        for(int x = _prgclf.length(); x < 3; x++) {
	            _prgclf = " "+_prgclf;
	        }
			// progre is per send and prgdoc per group, so e.g. the third document of the second
			// group could get body key 0000000003 and progressive 0000001003.
			progre++;
			String wKbfatt = ""+prgdoc;
	        for(int x = wKbfatt.length(); x < 10; x++) {
				wKbfatt = "0"+wKbfatt;
	        }
			String wProgre = ""+progre;
	        for(int x = wProgre.length(); x < 10; x++) {
	            wProgre = "0"+wProgre;
	        }

	        // The progressive is inlined as a padded numeric literal while the keys go through
	        // placeholders.
	        wSql = "update "+wTFF07+" set P7_KeyPrgInvio = ?, P7_KeyHeaderFatt = ?, P7_KeyBodyFatt = ?, P7_Progressivo = "+wProgre+"";
	        wSqlWhere = " where P7_KeyPrgInvio  = ? and P7_KeyHeaderFatt = ? and P7_KeyBodyFatt = ?";
	        aQuery = wSql+wSqlWhere;
	        writeLoggerLine(aQuery);
	        // The last three parameters match the row by its old provisional keys, which is why
	        // p_p7khfatt and p_p7kbfatt are kept untrimmed.
	        eseguiUpdate(aQuery, wPrgInv, wKeyHeaderFatt, wKbfatt, aPrgInvPrv, p_p7khfatt, p_p7kbfatt);

			wSql = "update "+wTFF22+" set PL_KeyPrgInvio = ?, PL_KeyHeaderFatt = ?, PL_KeyBodyFatt = ?";
	        wSqlWhere = " where PL_KeyPrgInvio  = ? and PL_KeyHeaderFatt = ? and PL_KeyBodyFatt = ?";
	        aQuery = wSql+wSqlWhere;
	        writeLoggerLine(aQuery);
	        eseguiUpdate(aQuery, wPrgInv, wKeyHeaderFatt, wKbfatt, aPrgInvPrv, p_p7khfatt, p_p7kbfatt);
      } catch ( Exception e ) {
        	aMsg = "Errore in aggiornamento documenti.\n"+ e.toString()+"\nUltima Query Effettuata:\n"+aQuery;
            writeLoggerLine(aMsg);
    		e.printStackTrace();
    		try {
				wConn.rollback();
			} catch (Exception e1){
				e1.printStackTrace();
    		}
			return false;
		}
      return true;
	}

	/**
	 * Deletes every row of all seven tables still under the provisional key, including skipped
	 * documents, before the caller commits.
	 */
	private boolean annullaProvvisori(String aPrgInvPrv) {
		try {
			writeLoggerLine(" -------------- annullaProvvisori -------------------");
	        aQuery = getDeleteStr(wTFF01, "P1", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

	        aQuery = getDeleteStr(wTFF02, "P2", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

	        aQuery = getDeleteStr(wTFF03, "P3", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

	        aQuery = getDeleteStr(wTFF04, "P4", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

	        aQuery = getDeleteStr(wTFF07, "P7", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

	        aQuery = getDeleteStr(wTFF31, "PH", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

	        aQuery = getDeleteStr(wTFF22, "PL", aPrgInvPrv);
	        writeLoggerLine(aQuery);
	        wStat.executeUpdate(aQuery);

		} catch ( Exception e ) {
        	aMsg = "Errore in cancellazione provvisori\n"+ e.toString()+"\nUltima Query Effettuata:\n"+aQuery;
        	writeLoggerLine(aMsg);
    		e.printStackTrace();
    		try {
				wConn.rollback();
			} catch (Exception e1){
				e1.printStackTrace();
    		}
			return false;
		}
		return true;
	}

	/**
	 * Binds each parameter as a string in order starting at index 1; the caller owns and must
	 * close the returned statement.
	 */
	private PreparedStatement preparaQuery(String aSql, String... aParams) throws SQLException {
		PreparedStatement vPs = wConn.prepareStatement(aSql);
		for (int i = 0; i < aParams.length; i++) {
			vPs.setString(i + 1, aParams[i]);
		}
		return vPs;
	}

	/**
	 * Binds, runs and always closes the statement; SQL errors propagate to the calling step, which
	 * rolls back.
	 */
	private void eseguiUpdate(String aSql, String... aParams) throws SQLException {
		PreparedStatement vPs = preparaQuery(aSql, aParams);
		try {
			vPs.executeUpdate();
		} finally {
			vPs.close();
		}
	}

	/**
	 * Builds a delete on the key column named by the table prefix, e.g. prefix P7 gives
	 * P7_KeyPrgInvio.
	 */
	private String getDeleteStr(String aTab, String aPref, String aPrgInvPrv) {
		return "delete from "+aTab+" where "+aPref+"_KeyPrgInvio  = '"+aPrgInvPrv+"'";
	}

	/**
	 * Closes each statement and result set field, then the connection, and nulls each so later
	 * lazy creation would start fresh.
	 */
	private void closeConn() {
        try {
			if ( wStat != null) {
				wStat.close();
				wStat = null;
			}
			if ( wStat01 != null) {
				wStat01.close();
				wStat01 = null;
			}
			if ( wStat02 != null) {
				wStat02.close();
				wStat02 = null;
			}
			if ( wStat03 != null) {
				wStat03.close();
				wStat03 = null;
			}
			if ( wStat04 != null) {
				wStat04.close();
				wStat04 = null;
			}
			if ( wStat07 != null) {
				wStat07.close();
				wStat07 = null;
			}
			if ( wStat07o != null) {
				wStat07o.close();
				wStat07o = null;
			}
			if ( wStat22 != null) {
				wStat22.close();
				wStat22 = null;
			}
			if ( wStat31 != null) {
				wStat31.close();
				wStat31 = null;
			}
			if ( wStatnu != null) {
				wStatnu.close();
				wStatnu = null;
			}

			if ( wRSTF07 != null) {
				wRSTF07.close();
				wRSTF07 = null;
			}
			if ( wRSTF07o != null) {
				wRSTF07o.close();
				wRSTF07o = null;
			}
			if ( wRSTF01 != null) {
				wRSTF01.close();
				wRSTF01 = null;
			}
			if ( wRSTF02 != null) {
				wRSTF02.close();
				wRSTF02 = null;
			}
			if ( wRSTF03 != null) {
				wRSTF03.close();
				wRSTF03 = null;
			}
			if ( wRSTF04 != null) {
				wRSTF04.close();
				wRSTF04 = null;
			}
			if ( wRSTF22 != null) {
				wRSTF22.close();
				wRSTF22 = null;
			}
			if ( wRSTF31 != null) {
				wRSTF31.close();
				wRSTF31 = null;
			}
			if ( wRSTFNU != null) {
				wRSTFNU.close();
				wRSTFNU = null;
			}
			if ( wConn != null) {
				wConn.close();
				wConn = null;
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * With fewer than four arguments it only prints a message; four or five arguments run the
	 * conversion in the constructor, and any other count does nothing.
	 */
	public static void main(String[] args) {		
		if (args.length < 4) {
			System.out.print("Mancano i dati per la connessione alla societ\u00e0.");
            return;
		} else if (args.length == 4) {
			new CtlDatiFatturaBUS(args[0], args[1], args[2], args[3]);
	    } else if (args.length == 5) {
			new CtlDatiFatturaBUS(args[0], args[1], args[2], args[3], args[4]);
	    }
	}
	
	/**
	 * Recreates the log file in the user's home directory on each run, so it holds only the latest
	 * run; errors are only printed.
	 */
	private void createLogger() {
		if (!isWriteLog) return;
		try {
	    	String nome_file = "LanraRexLogger.txt";
	    	String percorso = System.getProperty("user.home") + File.separator + nome_file;
	    	File ff = new File(percorso);
	    	if (ff.exists()) {
	    		ff.delete();
	    	}
	        fw = new FileWriter(percorso);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	   
    /**
     * Silent until creaDefinitivo enables logging, so calls through the default constructor write
     * nothing.
     */
    private void writeLoggerLine(String aLine) {
    	if (!isWriteLog) return;
		try {
			fw.write(aLine+"\r\n");
        } catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Flushes and closes the writer opened by createLogger; called once at the end of
     * creaDefinitivo.
     */
    private void closeLogger() {
    	if (!isWriteLog) return;
		try {
	        fw.flush();
	        fw.close();
		} catch (Exception e) {
        	e.printStackTrace();
		}
	}
}
