/*
 * Builds the invoice-data XML document for one send, identified by a progressive number, from rows
 * in a set of staging tables. It also manages the sends themselves: listing them, assigning
 * protocols and cancelling. creaFile fills a JAXB DatiFatturaType through getDTE, getDTR or
 * getANN, marshals it with optional XSD validation, and on failure deletes the XML and writes a
 * diagnostic text file instead. Every method shares one connection that initConn opens lazily and
 * closeConn tears down, and three cursor fields that nest outer to inner. The small builders read
 * the current row of those cursors, so they only work while the caller has the right row
 * positioned. Status passes between calls through gesMsg, isError, tipoDocErr and RagioneSociale,
 * which creaFile reads and then resets.
 */
package lanraRex;

import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.ANNType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.AltriDatiIdentificativiITType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.AltriDatiIdentificativiType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.CedentePrestatoreDTEType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.CedentePrestatoreDTRType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.CessionarioCommittenteDTEType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.CessionarioCommittenteDTRType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DTEType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DTRType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiFatturaBodyDTEType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiFatturaBodyDTRType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiFatturaHeaderType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiFatturaType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiGeneraliDTEType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiGeneraliDTRType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiIVAType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DatiRiepilogoType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DeducibileType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.DichiaranteType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.EsigibilitaIVAType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.IdFiscaleITType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.IdFiscaleType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.IdentificativiFiscaliITType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.IdentificativiFiscaliNoIVAType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.IdentificativiFiscaliType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.IndirizzoType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.NaturaType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.NazioneITType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.RappresentanteFiscaleITType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.RappresentanteFiscaleType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.RettificaType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.TipoDocumentoType;
import it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2.VersioneType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Not thread-safe by construction: every call reuses the same connection, cursors and status
 * fields, so one instance serves one operation at a time.
 */
public class DatiFatturaBUS {
	/**
	 * Created on the first initConn and kept for later reconnections after closeConn.
	 */
	GetConnectionBUS getConnectionBUS;
	/**
	 * Null means not opened yet or closed by closeConn; initConn opens a new one only in that
	 * case.
	 */
	Connection conn = null;
	/**
	 * Plain statement used for the unparameterised queries; executeQuery leaves it open when
	 * replacing a cursor it produced, because it is not a PreparedStatement.
	 */
	Statement authStat;
	/**
	 * Created and closed alongside authStat; parameterised queries go through executeQuery, which
	 * prepares its own statement each time.
	 */
	Statement authStatTipoDoc;
	Statement authStatDett;
	/**
	 * Outer cursor: the TFF0200F, TFF0300F and then TFF0400F rows in getDTE/getDTR, and the
	 * listing cursor elsewhere; getaltriDatiIden reads its current row.
	 */
	ResultSet rst;
	/**
	 * Middle cursor: per-header TFF3100F row, then that header's TFF0700F documents;
	 * getIndirizzoType and getIdFiscaleIvaType read it.
	 */
	ResultSet rstTipoDoc;
	/**
	 * Inner cursor: TFF2200F summary lines of the current document, read by getDatiRiepilogoType.
	 */
	ResultSet rstDett;
	String fIndirizzoIP;
	String fLibSoc;
	String fUtente;
	String fPsw;
	/**
	 * Dialect switch compared by exact text: "ORACLE", "SQLITE" and "SQLSERVER" change SQL
	 * literals, functions and date handling.
	 */
	String fTipoDB;
	String fPathSQLite;
	/**
	 * Status text returned by getMsg; creaFile also uses it as an error flag, where any non-blank
	 * value, including the marker "x", means failure.
	 */
	private String gesMsg = "";
	/**
	 * Starts as the XSD resource path and is then overwritten with the collected diagnostic text,
	 * so creaFile writes a diagnostic file only if it no longer equals the path.
	 */
	private String aFileXSD = "";
	/**
	 * Set by getDTE/getDTR when reading fails; creaFile then skips marshalling and clears the flag
	 * at its end.
	 */
	boolean isError = false;
	VarieBUS varieBUS = new VarieBUS();
	DatiFatturaType datiFatturaType;
	String [][] allProgrInvio = null;
	/**
	 * Readable identifier of the object behind the current validation event, filled by
	 * getStringErrorEvent and prefixed to that event in the diagnostic.
	 */
	String errorDiag = "";
	/**
	 * Bracketed entries for documents with a blank or ERR0 type or a blank number; they only reach
	 * the diagnostic file when creaFile fails.
	 */
	String tipoDocErr = "";
	/**
	 * Name taken from the TFF0200F row; used in the diagnostic file name and header, and reset at
	 * the start of getDTE and getDTR.
	 */
	String RagioneSociale = "";
	/**
	 * Copied from creaFile's argument; when it starts with "1", getDatiRiepilogoType negates TD04
	 * and TD08 amounts.
	 */
	String aTipoSoftware = "";

	/**
	 * Only stores the connection settings; nothing is opened until a method calls initConn.
	 */
	public DatiFatturaBUS(String aIndirizzoIP, String aLibSoc ,String aUtente ,String aPsw , String aPathSQLite, String aTipoDB)
	{
		fIndirizzoIP = aIndirizzoIP;
		fLibSoc = aLibSoc;
		fUtente = aUtente;
		fPsw = aPsw;
		fTipoDB = aTipoDB;
		fPathSQLite = aPathSQLite;
	}
	/**
	 * Lazy setup: each step runs only for a missing object, so calling it several times within one
	 * operation keeps the open connection and statements.
	 */
	private void initConn()
	{
		try 
		{
			// Clearing the message here means every public operation starts with a blank status,
			// including the builders that creaFile calls.
			gesMsg = "";
			if (getConnectionBUS == null)
			{
				getConnectionBUS = new GetConnectionBUS();
			}
			if (conn == null)
			{
				conn = getConnectionBUS.getConnessione(fIndirizzoIP ,fLibSoc ,fUtente ,fPsw, fPathSQLite, fTipoDB);
			}
			if (conn == null)
			{
				// Keeps the helper's reason for the failed connection so callers can show it
				// through getMsg.
				gesMsg = getConnectionBUS.getMsg();
			}
			if (authStat == null)
			{
				authStat = conn.createStatement();
			}
			if (authStatDett == null)
			{
				authStatDett = conn.createStatement();
			}
			if (authStatTipoDoc == null)
			{
				authStatTipoDoc = conn.createStatement();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Closes cursors, then statements, then the connection, and nulls each field so the next
	 * initConn builds everything again.
	 */
	public void closeConn()
	{
		try 
		{
			if (rst != null)
			{
				rst.close();
				rst = null;
			}
			if (rstDett != null)
			{
				rstDett.close();
				rstDett = null;
			}
			if (rstTipoDoc != null)
			{
				rstTipoDoc.close();
				rstTipoDoc = null;
			}
			if (authStat != null)
			{
				authStat.close();
				authStat = null;
			}
			if (authStatDett != null)
			{
				authStatDett.close();
				authStatDett = null;
			}
			if (authStatTipoDoc != null)
			{
				authStatTipoDoc.close();
				authStatTipoDoc = null;
			}
			if (conn != null)
			{
				conn.close();
				conn = null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * List mode without a protocol, which selects sends that have not been given a protocol yet.
	 */
	public String [][] getProgrInvio(String aProgrInvio, String fCodiceDich,String fCodCaricaDich, String fSoggetto,boolean isCheckAll)
	{
		return getProgrInvio(aProgrInvio, fCodiceDich,fCodCaricaDich, fSoggetto,"",isCheckAll);
	}
	/**
	 * Returns one row of six columns per send: progressive, declarant fiscal code, role code, send
	 * type, subject VAT code and error text. It counts the rows first, sizes the array, then fills
	 * it from an ordered second query. It returns null when nothing matches, and a single row with
	 * the exception text in column five if a query fails.
	 */
	public String [][] getProgrInvio(String aProgrInvio, String fCodiceDich,String fCodCaricaDich, String fSoggetto,String aProtocollo,boolean isCheckAll)
	{
		String [][] outputArr;
		String aKey = "";
		List<String> aWhereParam = new ArrayList<String>();
		// A blank progressive lists all sends; otherwise its placeholder is added first, so the
		// parameter list stays in placeholder order.
		if (!aProgrInvio.trim().equals(""))
		{
			aKey = "P1_KEYPRGINVIO=? and ";
			aWhereParam.add(aProgrInvio);
		}
		// Oracle stores an empty string as NULL, so blank columns there are matched against a
		// single space instead of an empty literal.
		String spazio = " '' ";
		if (fTipoDB.equals("ORACLE"))
		{
			spazio = " ' ' ";
		}
		boolean isAnn = false;
		// Without a protocol only unprotocolled sends qualify; with one, the protocol is bound
		// after the key and cancellation mode is switched on.
		if (aProtocollo.trim().equals(""))
		{
			aProtocollo = "P1_PROTOCOLLO = " + spazio;
		}
		else
		{
			isAnn = true;
			aWhereParam.add(aProtocollo);
			aProtocollo = "P1_PROTOCOLLO = ? ";
		}
		try 
		{
			initConn();
			int righe = 0;
			// D-prefixed progressives are excluded in SQL except on SQLite, where only the loop
			// below skips them.
			String notLike = "P1_KEYPRGINVIO not like 'D%' and ";
			if (fTipoDB.equals("SQLITE"))
			{
				notLike = "";
			}
			// Example: key "0000000012", no protocol, Oracle gives WHERE P1_KEYPRGINVIO=? and
			// P1_KEYPRGINVIO not like 'D%' and P1_TIPOINVIO <> 'ANN' and P1_PROTOCOLLO =  ' '
			// bound to "0000000012".
			String aWhere = "WHERE " + aKey + notLike + "P1_TIPOINVIO <> 'ANN' and " + aProtocollo;
			String query = "SELECT count(*) FROM TFF0100F " + aWhere;
			rst = executeQuery(rst, query, aWhereParam.toArray(new String[0]));
			if (rst.next())
			{
				righe = Integer.parseInt(rst.getString(1));
			}
			// Callers must handle null, which means no matching sends.
			if (righe == 0)
			{
				closeConn();
				return null;
			}
			outputArr = new String[righe][6];
			//Primo elemento nella griglia
			outputArr[0][0] = aProgrInvio;
			outputArr[0][1] = fCodiceDich;
			outputArr[0][2] = fCodCaricaDich;
			outputArr[0][3] = "";
			outputArr[0][4] = fSoggetto;
			outputArr[0][5] = "";
			// The ORDER BY is appended straight after aWhere, which relies on the protocol clause
			// ending with a space.
			query = "SELECT  P1_KEYPRGINVIO, P1_CODFISCDICH , P1_CODCARICADICH ,P1_TIPOINVIO FROM TFF0100F " + aWhere + "order by P1_KEYPRGINVIO asc";
			rst = executeQuery(rst, query, aWhereParam.toArray(new String[0]));
			int contatore=0;
			while (rst.next()) 
			{
				if (rst.getString("P1_KEYPRGINVIO").trim().startsWith("D"))
				{
					// The counter does not advance, so the next row takes over this slot.
					continue;
				}
				outputArr[contatore][0] = rst.getString(1).trim();
				outputArr[contatore][4] = fSoggetto;
				outputArr[contatore][5] = "";
				// Declarant and role from the caller take precedence for every row; blank
				// arguments fall back to each row's own values.
				if (fCodiceDich.trim().equals(""))
				{
					outputArr[contatore][1] = rst.getString(2).trim();
				}
				else
				{
					outputArr[contatore][1] = fCodiceDich;
				}
				if (fCodCaricaDich.trim().equals(""))
				{
					outputArr[contatore][2] = rst.getString(3).trim();
				}
				else
				{
					outputArr[contatore][2] = fCodCaricaDich;
				}
				outputArr[contatore][3] = rst.getString(4).trim();
				if(fSoggetto.trim().equals("") && !outputArr[contatore][0].trim().equals(""))
				{
					// With no subject supplied, each send's VAT code is looked up in its own
					// TFF0200F row through the reused inner cursor.
					rstDett = executeQuery(rstDett, getTFF0200F(outputArr[contatore][0]), outputArr[contatore][0]);		
					if (rstDett.next()) 
					{
						outputArr[contatore][4] = rstDett.getString("P2_FISCIVACOD").trim();
					}
				}
				if(isAnn && !outputArr[contatore][0].trim().equals(""))
				{
					// Cancellation mode replaces the listed progressive with a newly allocated
					// number, consuming one counter value per row.
					outputArr[contatore][0] = getNewProgrInvio(aProgrInvio);
				}
				// Stops once the counted rows are filled, so rows that arrive after the count was
				// taken cannot overrun the array.
				if (contatore == (righe-1))
				{
					break;
				}
				contatore++;
			} 
			closeConn();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			outputArr = new String[1][6];
			//Primo elemento nella griglia
			outputArr[0][0] = aProgrInvio;
			outputArr[0][1] = "";
			outputArr[0][2] = "";
			outputArr[0][3] = "";
			outputArr[0][4] = fSoggetto;
			outputArr[0][5] = e.toString();
		}
		return outputArr;
	}
	/**
	 * Lists every send newest first with its protocol; the left join fills P7_KEYPRGINVIO only
	 * where a TFF0700F row shares a non-blank protocol. The returned cursor stays open for the
	 * caller, who must end with closeConn. On failure it returns null, with gesMsg holding the
	 * connection message or the exception text.
	 */
	public ResultSet getTFF0100F()
	{
		try 
		{
			initConn();
			String spazio = " '' ";
			if (fTipoDB.equals("ORACLE"))
			{
				spazio = " ' ' ";
			}
			// The join condition excludes blank protocols, so unprotocolled sends never match
			// detail rows.
			String protIsNull = " left join TFF0700F on (P1_PROTOCOLLO = P7_PROTOCOLLO and P7_PROTOCOLLO<>" + spazio + ") ";
			if (fIndirizzoIP.trim().equalsIgnoreCase("192.168.10.2"))
			{
			}
			String query = "select DISTINCT P1_KEYPRGINVIO,P1_TIPOINVIO,P1_PROTOCOLLO,P1_ERRINT, P7_KEYPRGINVIO, P1_MAIL from TFF0100F "+ protIsNull + "order by P1_KEYPRGINVIO DESC";
			rst = authStat.executeQuery(query);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			if (gesMsg.trim().equals(""))
			{
				gesMsg = e.toString();
			}
			closeConn();
			rst = null;
		}
		return rst;
	}
	/**
	 * Allocates the next send number from the counter row keyed '00001': it reads PJNINV, adds
	 * one, pads to ten digits and writes it back. Example: "0000000041" becomes "0000000042". With
	 * no counter row, or on error, it returns the old progressive unchanged. It leaves the
	 * connection open, and the caller closes it.
	 */
	private String getNewProgrInvio(String oldProgrInvio)
	{
		String newProgrInvio = oldProgrInvio;
		String _PJNINV = "";
		try 
		{
			initConn();
			ResultSet rstNum = authStat.executeQuery("select PJNINV from TFNUM00F where PJNKEY='00001' ");
			if (rstNum.next()) 
			{
				newProgrInvio = "" + (Integer.parseInt(rstNum.getString("PJNINV").trim()) + 1);
				_PJNINV = newProgrInvio;
				// Left-pads to ten characters; a number already ten digits or longer is left as
				// is.
				for (int x= _PJNINV.length();x<10;x++)
				{
					_PJNINV = "0"+_PJNINV;
				}
				// The padded value is concatenated into the SQL; it only ever holds digits
				// produced by the increment above.
				authStat.executeUpdate("update TFNUM00F set PJNINV ='" + _PJNINV +"' where PJNKEY='00001' ");
				newProgrInvio = _PJNINV;
			}
			rstNum.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return newProgrInvio;
	}
	/**
	 * Stores the protocol on a send that is not cancelled (blank P1_ERRINT). Returns an empty
	 * string on success, a fixed message when no row changed, or the exception text.
	 */
	public String setProtocollo(String aProgrInvio,String aProtocollo)
	{
		String aMsg = "";
		int count = 0;
		try 
		{
			String spazio = " '' ";
			if (fTipoDB.equals("ORACLE"))
			{
				spazio = " ' ' ";
			}
			initConn();
			count = executeUpdate("Update TFF0100F set P1_PROTOCOLLO = ? " + 
					"WHERE " +
					"P1_KEYPRGINVIO = ? and P1_ERRINT="+ spazio + " ", aProtocollo, aProgrInvio);
			if (count == 0)
			{
				aMsg = "Aggiornamento Fallito!";
			}
			closeConn();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			aMsg = e.toString();
		}
		return aMsg;
	}
	/**
	 * Pre-check for cancellation: returns an empty string only when the progressive/protocol pair
	 * exists, is not cancelled and is not itself an ANN send. Only the first group row is read.
	 * Since the ANN test runs last, its message replaces the already-cancelled one when both
	 * apply.
	 */
	public String checkProtocollo(String aProgrInvio,String aProtocollo)
	{
		String aMsg = "";
		int count = 0;
		String aP1_ERRINT = "";
		String aP1_TIPOINVIO = "";
		try 
		{
			initConn();
			rst = executeQuery(rst, "SELECT count(*),P1_ERRINT,P1_TIPOINVIO FROM TFF0100F " +
					"WHERE P1_KEYPRGINVIO=? and " +
					"P1_PROTOCOLLO = ? " +
					"group by P1_ERRINT,P1_TIPOINVIO", aProgrInvio, aProtocollo);
			if (rst.next()) 
			{
				count = Integer.parseInt(rst.getString(1).trim());
				aP1_ERRINT = rst.getString("P1_ERRINT").trim(); 
				aP1_TIPOINVIO = rst.getString("P1_TIPOINVIO").trim();
			}
			if (count==0)
			{
				aMsg = "Progressivo/Protocollo Inesistente!";
			}
			else
			{
				if (!aP1_ERRINT.trim().equals(""))
				{
					aMsg = "Progressivo/Protocollo già Annullato!";	
				}
				if (aP1_TIPOINVIO.trim().equals("ANN"))
				{
					aMsg = "Impossibile Annullare un Annullativo!";	
				}
			}
			closeConn();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			aMsg = e.toString();
		}
		return aMsg;
	}
	/**
	 * Cancels a sent progressive. It marks the old header with 'A'; unless isDelete is set, it
	 * writes a new ANN header and a TFF0700F row that carry the new progressive and the old
	 * protocol. It then removes the old send's data, keeping manual rows marked 'M' by moving them
	 * through gestManuali. Returns an empty string on success or a message.
	 */
	public String setAnnullamento(String aProgrInvioOld,String aProtocollo,String aProgrInvioNew, boolean isDelete)
	{
		String aMsg = "";
		int count = 0;
		try 
		{
			initConn();
			count = executeUpdate("Update TFF0100F set P1_ERRINT = 'A'" +
					"WHERE P1_KEYPRGINVIO=? and " +
					"P1_PROTOCOLLO = ? ", aProgrInvioOld, aProtocollo);
			if (count==0)
			{
				aMsg = "Progressivo/Protocollo Inesistente!";
			}
			else
			{
				String spazio = " '' ";
				if (fTipoDB.equals("ORACLE"))
				{
					spazio = " ' ' ";
				}
				// With isDelete, count still holds the positive result of the update above, so the
				// deletions below run without any new rows being written.
				if (!isDelete)
				{
					// Positional insert of fourteen values with no column list: the new
					// progressive, ANN as the send type and blanks elsewhere. It depends on the
					// table's column order and count.
					count = executeUpdate("insert into TFF0100F values (?," + spazio + "," + spazio + ",'ANN'," + spazio + "," + spazio + "," + spazio + "," + spazio +  "," + spazio +  "," + spazio +  "," + spazio +  "," + spazio +  "," + spazio +  "," + spazio + ")", aProgrInvioNew);
				}
				if (count>0)
				{
					if (!isDelete)
					{
						// Today's date as yyyy-MM-dd text, used for the date columns of the new
						// detail row.
						String dd = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
						// The two placeholders bind the new progressive and the cancelled send's
						// protocol; the other values are fixed literals in the table's column
						// order.
						count = executeUpdate("insert into TFF0700F values (?,"+
								spazio+","+spazio+",0,"+spazio+","+spazio+",'"+dd+"',"+spazio+","+spazio+", 0, 0,"+spazio+","+spazio+", 0,"+spazio+","+spazio+","+spazio+","+
								"'"+dd+"', 0,"+spazio+",?,0,'XXXXXXXXXX','9999999999','"+dd+"')", aProgrInvioNew, aProtocollo);
					}
					// Declarant and representative data of the old send are removed outright, with
					// no manual-row exception.
					executeUpdate("delete from TFF0200F where P2_KEYPRGINVIO=? ", aProgrInvioOld);	
					executeUpdate("delete from TFF0300F where P3_KEYPRGINVIO=? ", aProgrInvioOld);	
					String aTipoInvio = "";
					if (!fTipoDB.equals("SQLITE"))
					{
						// The send type is read before gestManuali runs, because it forms the
						// target progressive for preserved manual rows (type plus "0000001").
						aTipoInvio = "select P1_TIPOINVIO from TFF0100F where P1_KEYPRGINVIO=? ";
						rst = executeQuery(rst, aTipoInvio, aProgrInvioOld);
						if (rst.next()) 
						{
							aTipoInvio = rst.getString("P1_TIPOINVIO").trim();
						}
					}
					// Only non-manual rows go here; the 'M' rows stay for gestManuali to relocate
					// or drop.
					executeUpdate("delete from TFF0400F where P4_KEYPRGINVIO=? and P4_ERRINT<>'M' ", aProgrInvioOld);
					executeUpdate("delete from TFF3100F where PH_KEYPRGINVIO=? and PH_ERRINT<>'M' ", aProgrInvioOld);
					executeUpdate("delete from TFF0700F where P7_KEYPRGINVIO=? and P7_ERRINT<>'M' ", aProgrInvioOld);
					if (!fTipoDB.equals("SQLITE"))
					{
						gestManuali(aProgrInvioOld,aTipoInvio,"TFF0400F","P4",false);
						gestManuali(aProgrInvioOld,aTipoInvio,"TFF3100F","PH",false);
						gestManuali(aProgrInvioOld,aTipoInvio,"TFF0700F","P7",true);
						// Non-manual summary lines are deleted only after gestManuali, whose
						// detail pass moves or deletes the summary lines of manual documents.
						executeUpdate("delete from TFF2200F where PL_KEYPRGINVIO=? and PL_ERRINT<>'M' ", aProgrInvioOld);
					}
					else
					{
						// SQLite does not preserve manual rows: every summary line of the old send
						// is deleted.
						executeUpdate("delete from TFF2200F where PL_KEYPRGINVIO=? ", aProgrInvioOld);
					}
				}
				// Zero here means the ANN header or its detail row was not written.
				if (count==0)
				{
					aMsg = "Errata Scrittura Progressivo per Annullamento!";
				}
			}
			closeConn();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			aMsg = e.toString();
		}
		return aMsg;
	}
	/**
	 * Handles manual rows marked 'M' of one table under a cancelled progressive, moving them to
	 * the progressive type+"0000001". Example: type "DTE" targets "DTE0000001". If a matching row
	 * already exists there, the old manual row is deleted; otherwise it is moved by update. For
	 * the TFF0700F pass (isDett) it also handles that document's TFF2200F summary lines.
	 */
	private void gestManuali(String aProgrInvioOld,String aTipoInvio,String aTab,String aPrefix,boolean isDett)
	{
		String aQuery = "";
		try 
		{
			int exist = 0;
			String aKEYHEADERFATT = "";
			String aTIPODOC = "";
			String aDATADOC = "";
			String aNUMERODOC = "";
			String aKEYBODYFATT = "";
			String aCampi = "";
			if (isDett)
			{
				// Detail rows are matched on document type, date and number as well as the header
				// key.
				aCampi = ", P7_KEYBODYFATT, P7_TIPODOC, P7_DATA, P7_NUMERO ";
			}
			aQuery = "Select " + aPrefix + "_KEYHEADERFATT " + aCampi + " from " + aTab + " " +
					"where " + aPrefix + "_KEYPRGINVIO=? " +
					"and " + aPrefix +"_ERRINT='M' ";
			rst = executeQuery(rst, aQuery, aProgrInvioOld); 
			while (rst.next()) 
			{
				exist = 0;
				aKEYHEADERFATT = rst.getString("" + aPrefix + "_KEYHEADERFATT");
				aCampi = "";
				String[] aCampiParam = new String[0];
				if (isDett)
				{
					aKEYBODYFATT = rst.getString("P7_KEYBODYFATT");
					aTIPODOC = rst.getString("P7_TIPODOC").trim();
					// java.sql.Date.toString gives yyyy-MM-dd, the text bound against P7_DATA
					// below.
					aDATADOC = rst.getDate("P7_DATA").toString();
					aNUMERODOC = rst.getString("P7_NUMERO").trim();
					aCampi = " and P7_TIPODOC =? "+ 
							 "and P7_DATA = ? " +
							 "and P7_NUMERO=? ";
					aCampiParam = new String[] {aTIPODOC, aDATADOC, aNUMERODOC};
				}
				aQuery = "select count(*) from " + aTab + " where " + aPrefix + "_KEYPRGINVIO=? and " + aPrefix + "_KEYHEADERFATT=? " + aCampi; 
				// The existing-row check compares against the first 17 characters of the header
				// key. A key shorter than 17 throws, and the catch below then ends the whole pass.
				rstDett = executeQuery(rstDett, aQuery, joinParam(new String[] {aTipoInvio + "0000001", aKEYHEADERFATT.substring(0, 17)}, aCampiParam));
				if (rstDett.next())
				{
					exist = Integer.parseInt(rstDett.getString(1));
				}
				if (exist > 0)
				{
					// The delete uses the full stored key and the old progressive, so it removes
					// only the manual row just found.
					aQuery = "delete from " + aTab + " where " + aPrefix + "_KEYPRGINVIO=? and " + aPrefix + "_KEYHEADERFATT=? " + aCampi;
					executeUpdate(aQuery, joinParam(new String[] {aProgrInvioOld, aKEYHEADERFATT}, aCampiParam));
					if (isDett)	
					{
						aQuery = "delete from TFF2200F where PL_KEYPRGINVIO=? and " +
								 "PL_KEYHEADERFATT=? and " +
								 "PL_KEYBODYFATT=?";
						executeUpdate(aQuery, aProgrInvioOld, aKEYHEADERFATT, aKEYBODYFATT);
					}
				}
				else
				{
					// Moves the row: the update rewrites the progressive and truncates the header
					// key to 17 characters, matching the form the existence check used.
					aQuery = getUpdateStr_M(aTab,aPrefix,aProgrInvioOld,aTipoInvio,aKEYHEADERFATT,aKEYBODYFATT,isDett);
					executeUpdate(aQuery, getUpdateParam_M(aProgrInvioOld,aTipoInvio,aKEYHEADERFATT,aKEYBODYFATT,isDett));
					if (isDett)	
					{
						aQuery = getUpdateStr_M("TFF2200F","PL",aProgrInvioOld,aTipoInvio,aKEYHEADERFATT,aKEYBODYFATT,isDett);
						executeUpdate(aQuery, getUpdateParam_M(aProgrInvioOld,aTipoInvio,aKEYHEADERFATT,aKEYBODYFATT,isDett));
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	private String getUpdateStr_M(String aTab,String aPref,String aProgrInvioOld,String aTipoInvio,String _KEYHEADERFATT,String _KEYBODYFATT,boolean isDett)
	{
		// substring is the default function name; SQLite and Oracle spell it substr.
		String sub = " substring";
		if (fTipoDB.trim().equalsIgnoreCase("SQLITE") || fTipoDB.trim().equalsIgnoreCase("ORACLE"))
		{
			sub = " substr";
		}
		// Detail variant: it also marks the row 'M' and shifts the body key by 1000000000, so body
		// 5 becomes 1000000005. That keeps moved documents apart from the target send's own body
		// keys. Its placeholders are new progressive, old progressive, header key and body key.
		if (isDett)
		{
			return "Update " + aTab + " set " +
						aPref + "_KEYHEADERFATT = " + sub + "(" + aPref + "_KEYHEADERFATT,1,17), " +
						aPref + "_KEYPRGINVIO = ?, " +
						aPref + "_ERRINT = 'M', " +
						aPref + "_KEYBODYFATT = " + aPref + "_KEYBODYFATT + 1000000000 " +
					"where " +
						aPref + "_KEYPRGINVIO = ? and " +
						aPref + "_KEYHEADERFATT =? and " +
						aPref + "_KEYBODYFATT = ? ";
		}
		else
		{
			// Header variant: it moves only rows already marked 'M'. Its placeholders are new
			// progressive, old progressive and header key.
			return "Update "+ aTab + " set " +
						aPref +"_KEYHEADERFATT = " + sub + "(" + aPref + "_KEYHEADERFATT,1,17), " +
						aPref + "_KEYPRGINVIO = ? " +
					"where  " +
						aPref + "_ERRINT = 'M' and " +
						aPref + "_KEYPRGINVIO = ? and " +
						aPref + "_KEYHEADERFATT = ?";
		}
	}
	/**
	 * Order must match getUpdateStr_M's placeholders: the target progressive first, then the old
	 * progressive and keys.
	 */
	private String[] getUpdateParam_M(String aProgrInvioOld,String aTipoInvio,String _KEYHEADERFATT,String _KEYBODYFATT,boolean isDett)
	{
		if (isDett)
		{
			return new String[] {aTipoInvio + "0000001", aProgrInvioOld, _KEYHEADERFATT, _KEYBODYFATT};
		}
		return new String[] {aTipoInvio + "0000001", aProgrInvioOld, _KEYHEADERFATT};
	}
	/**
	 * Concatenates the two arrays in order, so placeholders of the fixed WHERE part come before
	 * the optional detail filters.
	 */
	private String[] joinParam(String[] aFirst, String[] aSecond)
	{
		String[] aParam = new String[aFirst.length + aSecond.length];
		System.arraycopy(aFirst, 0, aParam, 0, aFirst.length);
		System.arraycopy(aSecond, 0, aParam, aFirst.length, aSecond.length);
		return aParam;
	}
	/**
	 * Normal send without a protocol and not a cancellation.
	 */
	public boolean creaFile(String aProgrInvio,String aCodFiscDich,String aCodCaricaDich, String aTipoInvio, String aPathOutput, boolean isSoloExcel, boolean isEscludiNumFatt, String cTipoSoftware, boolean isEscludiRagSoc)
	{
		return creaFile(aProgrInvio,aCodFiscDich,aCodCaricaDich, aTipoInvio, aPathOutput,"", false, isSoloExcel,isEscludiNumFatt,cTipoSoftware,isEscludiRagSoc);
	}
	/**
	 * Produces the XML file for one send and returns true on success, with gesMsg set to a
	 * completion or error message. The body comes from the builder chosen by aTipoInvio,
	 * case-insensitively; an unknown type leaves the body empty. On failure the partial XML is
	 * deleted and a diagnostic file is written beside it, listing the bad documents from
	 * tipoDocErr and the validation or exception text.
	 */
	public boolean creaFile(String aProgrInvio,String aCodFiscDich,String aCodCaricaDich, String aTipoInvio, String aPathOutput, String aProtocollo, boolean isAnnullamento, boolean isSoloExcel, boolean isEscludiNumFatt, String cTipoSoftware, boolean isEscludiRagSoc)
	{
		boolean vRc = true;
		gesMsg = "";
		datiFatturaType = new DatiFatturaType();
		aTipoSoftware = cTipoSoftware;
		DatiFatturaHeaderType datiFatturaHeaderType = new DatiFatturaHeaderType();
		DichiaranteType dichiaranteType = new DichiaranteType();
		// The role must be numeric whenever a declarant fiscal code is given, because this
		// parseInt is outside any try.
		if (!aCodFiscDich.trim().equals(""))
		{
			dichiaranteType.setCodiceFiscale(aCodFiscDich);
			dichiaranteType.setCarica(Integer.parseInt(aCodCaricaDich));
			datiFatturaHeaderType.setDichiarante(dichiaranteType);
		}
		datiFatturaHeaderType.setProgressivoInvio(aProgrInvio);
		datiFatturaType.setDatiFatturaHeader(datiFatturaHeaderType);
		datiFatturaType.setVersione(VersioneType.DAT_20);
		if (aTipoInvio.equalsIgnoreCase("DTE"))
		{
			datiFatturaType.setDTE(getDTE(aProgrInvio,isEscludiRagSoc));
		}
		if (aTipoInvio.equalsIgnoreCase("DTR"))
		{
			datiFatturaType.setDTR(getDTR(aProgrInvio,isEscludiNumFatt,isEscludiRagSoc));	
		}
		if (aTipoInvio.equalsIgnoreCase("ANN"))
		{
			datiFatturaType.setANN(getANN(aProtocollo));	
		}
		//Setto il file XSD da usare per la validazione
		String aNomeFile = "DatiFattura_v2.1.xsd";
		// Loaded from the classpath; the resource path is also kept so creaFile can tell later
		// whether any diagnostic text replaced it.
		String aTypeXSD = "/xml-resources/jaxb/LANRAREX/"+ aNomeFile;
		aFileXSD = aTypeXSD;
		//Setto il path del file di output
		File fileOut = new File(aPathOutput);
		String dir = fileOut.getParent();
		//Setto il diagnostica
		File fileDiag = new File(dir+File.separator+"Diagnostica_"+RagioneSociale+"_"+aProgrInvio+".txt");
		if (isError)
		{
			// The builder's exception text becomes the diagnostic body, and no marshalling is
			// attempted.
			aFileXSD = gesMsg;
			gesMsg = "Procedura Terminata con errori!\r\nControllare il file di Diagnostica.";
			vRc = false;	
		}
		else
		{
			try 
			{
				JAXBContext jaxbContext = JAXBContext.newInstance(DatiFatturaType.class);
				Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
				jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE); 
				boolean isDIAG = false;
				// The Excel-only mode skips schema validation, but the XML is still marshalled.
				if (!isSoloExcel) 
				{
					//Validazione
					SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
					//Note XSDSchema here either retrieved from a class-path resource or anyway a java.net.URL. 
					URL xsdUrl = getClass().getResource(aFileXSD);
					Schema schema = sf.newSchema(xsdUrl);
					jaxbMarshaller.setSchema(schema);
					// Returning true lets marshalling continue, so every validation error is
					// collected. The first event clears the diagnostic text and flags gesMsg with
					// "x"; each event then appends its description, prefixed by errorDiag when an
					// identifier was found.
					jaxbMarshaller.setEventHandler(new ValidationEventHandler() {
						@Override
						public boolean handleEvent(ValidationEvent event) {
							errorDiag = "";
							getStringErrorEvent(event);
							if (gesMsg.trim().equals(""))
							{
								aFileXSD = "";
								gesMsg = "x";
							}
							if (errorDiag.trim().equals(""))
							{
								aFileXSD += ("\r\n"+event+"\r\n");
							}
							else
							{
								aFileXSD += ("\r\n"+errorDiag+"\r\n"+event+"\r\n");
							}
							return true;
						}
					});
				}
				QName qName = new QName("http://ivaservizi.telrelio.gov.it/docs/xsd/fatture/v2.0", "DatiFattura");
				// Wraps the tree in a JAXBElement named DatiFattura so the marshaller can write it
				// as the document root.
				JAXBElement<DatiFatturaType> root = new JAXBElement<DatiFatturaType>(qName, DatiFatturaType.class, datiFatturaType);
				jaxbMarshaller.marshal(root,fileOut);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// The last identifier found, if any, is kept in front of the exception text.
				aFileXSD = errorDiag + "\r\n" + e.toString();
				gesMsg = "x";
			}	
		}
		// Any non-blank gesMsg at this point (the validation marker, a builder failure or an
		// exception) turns the run into a failure.
		if (!gesMsg.trim().equals(""))
		{
			vRc = false;
			errorDiag = "";
			gesMsg = "Procedura Terminata con errori!\r\nControllare il file di Diagnostica.";
		}
		if (!vRc)
		{
			//Eliminazione del file xml e Scrittura file di diagnostica, presi i dati dalla stringa di errore
			try
			{
				if (fileOut.exists())
				{
					fileOut.delete();
				}
				// When aFileXSD still equals the resource path, nothing was collected, so no
				// diagnostic file is written.
				if (!aFileXSD.equals(aTypeXSD))
				{
					FileWriter fw = new FileWriter(fileDiag);
					fw.write("DIAGNOSTICA: " + RagioneSociale);
					fw.write("\r\n");
					if (!tipoDocErr.trim().equals(""))
					{
						fw.write(tipoDocErr);
						fw.write("\r\n");
					}
					fw.write(aFileXSD);
					fw.flush();
					fw.close();
				}
			} 
			catch (IOException i) 
			{
				i.printStackTrace();
				gesMsg = "Impossibile creare il file di Diagnostica!";
			}
		}
		else
		{
			gesMsg = "Procedura Terminata Correttamente!";
		}
		// Clears per-run flags so the next creaFile on this instance starts clean.
		isError = false;
		tipoDocErr = "";
		return vRc;
	}
	private DTEType getDTE(String aProgrInvio, boolean isEscludiRagSoc)
	{
		// Seller-side build for DTE. TFF0200F gives the declaring seller and TFF0300F its
		// representative. Each TFF0400F row becomes a buyer, with its TFF3100F extras and TFF0700F
		// documents, and each document gets its TFF2200F summary lines. On any exception the
		// partial tree is returned, with isError and gesMsg set.
		DTEType dTEType = new DTEType();
		CedentePrestatoreDTEType cedentePrestatoreDTEType = new CedentePrestatoreDTEType();
		RettificaType rettificaType = new RettificaType();
		RagioneSociale = "";
		try
		{
			initConn();
			//TABELLA TFF0200F
			rst = executeQuery(rst, getTFF0200F(aProgrInvio), aProgrInvio);
			AltriDatiIdentificativiITType altriDatiIden = new AltriDatiIdentificativiITType();
			if (rst.next())
			{
				IdFiscaleITType idFiscaleITType = new IdFiscaleITType();
				idFiscaleITType.setIdPaese(NazioneITType.IT);
				if (!isEmpty(rst.getString("P2_FISCIVACOD")))
				{
					idFiscaleITType.setIdCodice(rst.getString("P2_FISCIVACOD").trim());
				}
				//setto IdentificativiFiscaliType
				IdentificativiFiscaliITType identificativiFiscaliITType = new IdentificativiFiscaliITType();
				identificativiFiscaliITType.setIdFiscaleIVA(idFiscaleITType);
				if (!isEmpty(rst.getString("P2_CODFISCALE")))
				{
					identificativiFiscaliITType.setCodiceFiscale(rst.getString("P2_CODFISCALE").trim());
				}
				cedentePrestatoreDTEType.setIdentificativiFiscali(identificativiFiscaliITType);
				//setto AltriDatiIdentificativiType
				altriDatiIden = getaltriDatiIden(altriDatiIden);
				cedentePrestatoreDTEType.setAltriDatiIdentificativi(altriDatiIden);
				// Denomination, surname and name are joined, with a space only before the name;
				// blank parts leave just that separator.
				RagioneSociale = rst.getString("P2_ANADENOMIN").trim()+rst.getString("P2_ANACOGNOME").trim()+" "+rst.getString("P2_ANANOME").trim();
			}
			dTEType.setCedentePrestatoreDTE(cedentePrestatoreDTEType);
			//TABELLA TFF0300F
			rst = executeQuery(rst, getTFF0300F(aProgrInvio), aProgrInvio);
			if (rst.next())
			{
				// The representative is attached only if at least one of its fields is present,
				// and its VAT id only when a code exists.
				boolean isPresent0 = false;
				RappresentanteFiscaleITType rapprFiscaleITType = new RappresentanteFiscaleITType();
				IdFiscaleITType idFiscaleITType = new IdFiscaleITType();
				idFiscaleITType.setIdPaese(NazioneITType.IT);
				if (!isEmpty(rst.getString("P3_FISCIVACODICE")))
				{
					isPresent0 = true;
					idFiscaleITType.setIdCodice(rst.getString("P3_FISCIVACODICE").trim());
				}
				if (isPresent0)
				{
					rapprFiscaleITType.setIdFiscaleIVA(idFiscaleITType);
				}
				if (!isEmpty(rst.getString("P3_ANADENOMI")))
				{
					isPresent0 = true;
					rapprFiscaleITType.setDenominazione(forXML(rst.getString("P3_ANADENOMI").trim()));
				}
				if (!isEmpty(rst.getString("P3_ANANOME")))
				{
					isPresent0 = true;
					rapprFiscaleITType.setNome(forXML(rst.getString("P3_ANANOME").trim()));
				}
				if (!isEmpty(rst.getString("P3_ANACOGNOME")))
				{
					isPresent0 = true;
					rapprFiscaleITType.setCognome(forXML(rst.getString("P3_ANACOGNOME").trim()));
				}
				if (isPresent0)
				{
					// altriDatiIden is the object already set on the seller, so adding the
					// representative here still shows up in the output.
					altriDatiIden.setRappresentanteFiscale(rapprFiscaleITType);
				}
			}
			String _KEYHEADERFATT = "";
			//TABELLA TFF0400F
			rst = executeQuery(rst, getTFF0400F(aProgrInvio), aProgrInvio);
			while (rst.next())
			{
				IdentificativiFiscaliNoIVAType identificativiFiscaliNoIVAType = new IdentificativiFiscaliNoIVAType();
				CessionarioCommittenteDTEType cessionarioCommittenteDTEType = new CessionarioCommittenteDTEType();
				AltriDatiIdentificativiType altriDatiNOCAP = new AltriDatiIdentificativiType();
				// Column 1 of the TFF0400F query is P4_KEYHEADERFATT, the key that links the
				// header's TFF3100F and TFF0700F rows.
				_KEYHEADERFATT = rst.getString(1);
				//IdFiscaleIvaType
				IdFiscaleType idFiscaleType = getIdFiscaleType(rst.getString("P4_FISCIVAPAESE"), rst.getString("P4_FISCIVACOD"), rst.getString("P4_SEDENAZ"));
				if (idFiscaleType != null)
				{
					identificativiFiscaliNoIVAType.setIdFiscaleIVA(idFiscaleType);
				}
				if (!isEmpty(rst.getString("P4_CODFISC")))
				{
					// The fiscal code is written only when there is no VAT id, the VAT code is
					// blank, or the VAT country is not IT.
					if (idFiscaleType == null || idFiscaleType.getIdCodice().trim().equals("") || !idFiscaleType.getIdPaese().trim().equalsIgnoreCase("IT"))
					{
						identificativiFiscaliNoIVAType.setCodiceFiscale(rst.getString("P4_CODFISC").trim());
					}
				}
				cessionarioCommittenteDTEType.setIdentificativiFiscali(identificativiFiscaliNoIVAType);
				if (!isEmpty(rst.getString("P4_ANADENOM")))
				{
					// The denomination is dropped only when isEscludiRagSoc is set and the buyer
					// has an Italian VAT id.
					if (idFiscaleType == null || !isEscludiRagSoc || !idFiscaleType.getIdPaese().trim().equalsIgnoreCase("IT"))
					{
						altriDatiNOCAP.setDenominazione(forXML(rst.getString("P4_ANADENOM").trim()));
					}
				}
				if (!isEmpty(rst.getString("P4_ANANOME")))
				{
					altriDatiNOCAP.setNome(forXML(rst.getString("P4_ANANOME").trim()));
				}
				if (!isEmpty(rst.getString("P4_ANACOGNOME")))
				{
					altriDatiNOCAP.setCognome(forXML(rst.getString("P4_ANACOGNOME").trim()));
				}
				// Street and municipality always get a value, and this placeholder text stands in
				// when the column is blank.
				String aDatoAss = "Dato assente";
				IndirizzoType indirizzoNoCAPType = new IndirizzoType();
				if (!isEmpty(rst.getString("P4_SEDEIND")))
				{
					indirizzoNoCAPType.setIndirizzo(forXML(rst.getString("P4_SEDEIND").trim()));
				}
				else
				{
					indirizzoNoCAPType.setIndirizzo(aDatoAss);
				}
				if (!isEmpty(rst.getString("P4_SEDENRCIVICO")))
				{
					indirizzoNoCAPType.setNumeroCivico(forXML(rst.getString("P4_SEDENRCIVICO").trim()));
				}
				if (!isEmpty(rst.getString("P4_SEDECAP")))
				{
					indirizzoNoCAPType.setCAP(rst.getString("P4_SEDECAP").trim());
				}
				if (!isEmpty(rst.getString("P4_SEDECOMUNE")))
				{
					indirizzoNoCAPType.setComune(forXML(rst.getString("P4_SEDECOMUNE").trim()));
				}
				else
				{
					indirizzoNoCAPType.setComune(aDatoAss);
				}
				if (!isEmpty(rst.getString("P4_SEDEPROV")))
				{
					indirizzoNoCAPType.setProvincia(rst.getString("P4_SEDEPROV").trim());
				}
				if (!isEmpty(rst.getString("P4_SEDENAZ")))
				{
					indirizzoNoCAPType.setNazione(rst.getString("P4_SEDENAZ").trim());
				}
				altriDatiNOCAP.setSede(indirizzoNoCAPType);
				//TABELLA TFF3100F
				rstTipoDoc = executeQuery(rstTipoDoc, getTFF3100F(aProgrInvio,_KEYHEADERFATT), aProgrInvio, _KEYHEADERFATT);
				if (rstTipoDoc.next()) 
				{
					boolean isPresent = false;
					IndirizzoType indirizzoType = getIndirizzoType();
					if (indirizzoType != null)
					{
						altriDatiNOCAP.setStabileOrganizzazione(indirizzoType);
					}
					RappresentanteFiscaleType rapprFiscaleType = new RappresentanteFiscaleType();
					IdFiscaleType idFiscaleIvaType = getIdFiscaleIvaType();
					if (idFiscaleIvaType != null)
					{
						rapprFiscaleType.setIdFiscaleIVA(idFiscaleIvaType);
					}
					if (!isEmpty(rstTipoDoc.getString("PH_ANADENOMI")))
					{
						isPresent = true;
						rapprFiscaleType.setDenominazione(forXML(rstTipoDoc.getString("PH_ANADENOMI").trim()));
					}
					if (!isEmpty(rstTipoDoc.getString("PH_ANANOME")))
					{
						isPresent = true;
						rapprFiscaleType.setNome(forXML(rstTipoDoc.getString("PH_ANANOME").trim()));
					}
					if (!isEmpty(rstTipoDoc.getString("PH_ANACOGNOME")))
					{
						isPresent = true;
						rapprFiscaleType.setCognome(forXML(rstTipoDoc.getString("PH_ANACOGNOME").trim()));
					}
					if (isPresent)
					{
						altriDatiNOCAP.setRappresentanteFiscale(rapprFiscaleType);
					}
				}
				cessionarioCommittenteDTEType.setAltriDatiIdentificativi(altriDatiNOCAP);
				//TABELLA TFF0700F
				String _KEYBODYFATT = "";
				rstTipoDoc = executeQuery(rstTipoDoc, getTFF0700F(aProgrInvio,_KEYHEADERFATT), aProgrInvio, _KEYHEADERFATT);
				String retIdFile = "";
				int retIdPosiz = 0;
				String _P7_DD = "";
				String aTipoDoc = "";
				while (rstTipoDoc.next()) 
				{
					DatiFatturaBodyDTEType bodyDTEType = new DatiFatturaBodyDTEType();
					DatiGeneraliDTEType datiGeneraliType = new DatiGeneraliDTEType();
					_P7_DD = rstTipoDoc.getString("P7_DATA");
					aTipoDoc = rstTipoDoc.getString("P7_TIPODOC").trim(); 
					// An ERR0 or blank type is recorded in tipoDocErr and no document type is set.
					if (rstTipoDoc.getString("P7_TIPODOC").trim().equals("ERR0") || rstTipoDoc.getString("P7_TIPODOC").trim().equals(""))
					{
						tipoDocErr += " [Intestatario: " + rstTipoDoc.getString("P7_KEYHEADERFATT") + " ,Tipo Doc: " + rstTipoDoc.getString("P7_TIPODOC") + " ,Numero: "+ rstTipoDoc.getString("P7_NUMERO") + " ,Data: " + _P7_DD + "]\n";
					}
					else
					{
						TipoDocumentoType tipoDocumentoType = TipoDocumentoType.fromValue(rstTipoDoc.getString("P7_TIPODOC").trim());
						datiGeneraliType.setTipoDocumento(tipoDocumentoType);
					}
					if (!isEmpty(_P7_DD))
					{
						// SQLite holds the date as text, passed straight to the XML parser; other
						// databases return a Date, which is formatted as yyyy-MM-dd first.
						if (fTipoDB.equals("SQLITE"))
						{
							datiGeneraliType.setData(stringToXMLGregorianCalendar(_P7_DD));
						}
						else
						{
							datiGeneraliType.setData(stringToXMLGregorianCalendar(rstTipoDoc.getDate("P7_DATA")));
						}
					}
					if (rstTipoDoc.getString("P7_NUMERO").trim().equals(""))
					{
						tipoDocErr += " [Intestatario: " + rstTipoDoc.getString("P7_KEYHEADERFATT") + " ,Tipo Doc: " + rstTipoDoc.getString("P7_TIPODOC") + " ,Numero: "+ rstTipoDoc.getString("P7_NUMERO") + " ,Data: " + _P7_DD + "]\n";
					}
					datiGeneraliType.setNumero(rstTipoDoc.getString("P7_NUMERO").trim());
					bodyDTEType.setDatiGenerali(datiGeneraliType);
					_KEYBODYFATT = rstTipoDoc.getString("P7_KEYBODYFATT");
					// Protocol and position keep the last non-empty values among this header's
					// documents and feed the Rettifica below.
					if (!isEmpty(rstTipoDoc.getString("P7_PROTOCOLLO")))
					{
						retIdFile =  rstTipoDoc.getString("P7_PROTOCOLLO").trim();
					}
					if (!isEmptyNum(rstTipoDoc.getString("P7_POSIZIONE")))
					{
						retIdPosiz = Integer.parseInt(rstTipoDoc.getString("P7_POSIZIONE").trim());
					}
					//TABELLA TFF2200F
					rstDett = executeQuery(rstDett, getTFF2200F(aProgrInvio,_KEYHEADERFATT,_KEYBODYFATT), aProgrInvio, _KEYHEADERFATT, _KEYBODYFATT);
					while (rstDett.next()) 
					{
						DatiRiepilogoType datiRiepilogoType = new DatiRiepilogoType();
						// getDatiRiepilogoType reads the current TFF2200F row of rstDett, and
						// aTipoDoc decides whether amounts are negated.
						datiRiepilogoType = getDatiRiepilogoType(aTipoDoc, datiRiepilogoType);
						bodyDTEType.getDatiRiepilogo().add(datiRiepilogoType);
					} 
					cessionarioCommittenteDTEType.getDatiFatturaBodyDTE().add(bodyDTEType);
				}
				dTEType.getCessionarioCommittenteDTE().add(cessionarioCommittenteDTEType);
				if (!isEmpty(retIdFile))
				{
					rettificaType.setIdFile(retIdFile);
				}
				// A position of 0 means no correction. Example: position 3 becomes "3", so
				// Posizione 3 is set and Rettifica attached. One Rettifica object serves all
				// headers, so the last header with a position decides its values.
				if (!isEmptyNum(""+retIdPosiz))
				{
					rettificaType.setPosizione(retIdPosiz);
					dTEType.setRettifica(rettificaType);
				}
			}
			closeConn();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			closeConn();
			// The flag and message carry the failure to creaFile, which then writes the diagnostic
			// instead of XML.
			isError = true;
			gesMsg = e.toString();
		}
		return dTEType;
	}
	/**
	 * Turns the object behind a validation event into a readable identifier in errorDiag. It
	 * matches by the text of its toString, which relies on that text containing the type name,
	 * then casts to the matching class. Each later match overwrites an earlier one, so the DTE and
	 * DTR checks at the end take precedence.
	 */
	private void getStringErrorEvent(ValidationEvent event)
	{
		if (event.getLocator().getObject().toString().contains("AltriDatiIdentificativiNoCAPType")) 
		{
			AltriDatiIdentificativiITType objAltriDatiIdentificativiITType = (AltriDatiIdentificativiITType)event.getLocator().getObject();
			errorDiag = objAltriDatiIdentificativiITType.getDenominazione();
			if (errorDiag == null || errorDiag.trim().equals(""))
			{
				// Name and surname are concatenated without a separator when there is no
				// denomination.
				errorDiag = objAltriDatiIdentificativiITType.getNome() + objAltriDatiIdentificativiITType.getCognome(); 
			}
			if (!errorDiag.trim().equals(""))
			{
				errorDiag = "IDENTIFICATIVO: " + errorDiag;
			}
		}
		if (event.getLocator().getObject().toString().contains("IdFiscaleType")) 
		{
			IdFiscaleType objIdFiscaleType = (IdFiscaleType)event.getLocator().getObject();
			if (objIdFiscaleType.getIdPaese() == null || objIdFiscaleType.getIdPaese().trim().equals(""))
			{
				// The code is reported only when the VAT id has no country.
				errorDiag = "CODICE IDENTIFICATIVO FISCALE: " + objIdFiscaleType.getIdCodice();
			}
		}
		if (event.getLocator().getObject().toString().contains("IdentificativiFiscaliType")) 
		{
			IdentificativiFiscaliType objIdentificativiFiscaliType = (IdentificativiFiscaliType)event.getLocator().getObject();
			if (objIdentificativiFiscaliType.getCodiceFiscale() != null)
			{
				errorDiag = "CODICE FISCALE: " + objIdentificativiFiscaliType.getCodiceFiscale();
			}
			else if (objIdentificativiFiscaliType.getIdFiscaleIVA().getIdCodice() != null)
			{
				errorDiag = "CODICE: " + objIdentificativiFiscaliType.getIdFiscaleIVA().getIdCodice();
			}
		}
		if (event.getLocator().getObject().toString().contains("AltriDatiIdentificativiNoSedeType")) 
		{
			AltriDatiIdentificativiITType objAltriDatiIdentificativiITType = (AltriDatiIdentificativiITType)event.getLocator().getObject();
			errorDiag = objAltriDatiIdentificativiITType.getDenominazione();
			if (errorDiag == null || errorDiag.trim().equals(""))
			{
				errorDiag = objAltriDatiIdentificativiITType.getNome() + objAltriDatiIdentificativiITType.getCognome(); 
			}
			if (!errorDiag.trim().equals(""))
			{
				errorDiag = "IDENTIFICATIVO: " + errorDiag;
			}
		}
		//DTE
		if (event.getLocator().getObject().toString().contains("CessionarioCommittenteDTE")) 
		{
			CessionarioCommittenteDTEType objCessionarioCommittenteDTE = (CessionarioCommittenteDTEType)event.getLocator().getObject();
			String campo = ""; 
			// The VAT code is preferred; the fiscal code is used only when there is no VAT id at
			// all.
			if (objCessionarioCommittenteDTE.getIdentificativiFiscali().getIdFiscaleIVA() != null)
			{
				if (objCessionarioCommittenteDTE.getIdentificativiFiscali().getIdFiscaleIVA().getIdCodice() != null)
				{
					campo = objCessionarioCommittenteDTE.getIdentificativiFiscali().getIdFiscaleIVA().getIdCodice();
				}
			}
			else if (objCessionarioCommittenteDTE.getIdentificativiFiscali().getCodiceFiscale() != null)
			{
				campo = objCessionarioCommittenteDTE.getIdentificativiFiscali().getCodiceFiscale();
			}
			errorDiag = "Identificativo Fiscale: " + campo;
		}
		//DTR
		if (event.getLocator().getObject().toString().contains("CedentePrestatoreDTR")) 
		{
			CedentePrestatoreDTRType objCedentePrestatoreDTRType = (CedentePrestatoreDTRType)event.getLocator().getObject();
			String campo = ""; 
			if (objCedentePrestatoreDTRType.getIdentificativiFiscali().getIdFiscaleIVA() != null)
			{
				if (objCedentePrestatoreDTRType.getIdentificativiFiscali().getIdFiscaleIVA().getIdCodice() != null)
				{
					campo = objCedentePrestatoreDTRType.getIdentificativiFiscali().getIdFiscaleIVA().getIdCodice();
				}
			}
			else if (objCedentePrestatoreDTRType.getIdentificativiFiscali().getCodiceFiscale() != null)
			{
				campo = objCedentePrestatoreDTRType.getIdentificativiFiscali().getCodiceFiscale();
			}
			errorDiag = "Identificativo Fiscale: " + campo;
		}
	}
	/**
	 * Blank means empty after trimming; the argument must not be null, so database columns read
	 * through it must come back non-null.
	 */
	private boolean isEmpty(String aVal)
	{
		return aVal.trim().equals("");
	}
	private boolean isEmptyNum(String aVal)
	{
		// "0" also counts as empty, but "0.00" does not; used for postal codes and the correction
		// position.
		return (isEmpty(aVal) || aVal.trim().equals("0"));
	}
	private  XMLGregorianCalendar stringToXMLGregorianCalendar(String date)
			throws ParseException, 
			DatatypeConfigurationException {
		// The text must already be a lexical XML date such as yyyy-MM-dd.
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(date);
	}
	private  XMLGregorianCalendar stringToXMLGregorianCalendar(Date date)
			throws ParseException, 
			DatatypeConfigurationException {
		// Keeps only the calendar day, so the XML date carries no time part.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = dateFormat.format(date);
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateStr);
	}
	//DTR
	private DTRType getDTR(String aProgrInvio, boolean isEscludiNumFatt, boolean isEscludiRagSoc)
	{
		// Purchase-side build for DTR, with roles reversed: the TFF0200F row becomes the buyer,
		// and each TFF0400F row becomes a seller with its documents. It also emits registration
		// dates and can blank document numbers. Failure handling is the same as in getDTE.
		DTRType dTRType = new DTRType();
		CedentePrestatoreDTRType cedentePrestatoreDTRType = new CedentePrestatoreDTRType();
		CessionarioCommittenteDTRType cessionarioCommittenteDTRType = new CessionarioCommittenteDTRType();
		RettificaType rettificaType = new RettificaType();
		RagioneSociale = "";
		try
		{
			initConn();
			//TABELLA TFF0200F
			rst = executeQuery(rst, getTFF0200F(aProgrInvio), aProgrInvio);
			AltriDatiIdentificativiITType altriDatiIdenITType = new AltriDatiIdentificativiITType();
			IdentificativiFiscaliITType identificativiFiscaliITType = new IdentificativiFiscaliITType();
			if (rst.next())
			{
				IdFiscaleITType idFiscaleITType = new IdFiscaleITType();
				idFiscaleITType.setIdPaese(NazioneITType.IT);
				if (!isEmpty(rst.getString("P2_FISCIVACOD")))
				{
					idFiscaleITType.setIdCodice(rst.getString("P2_FISCIVACOD").trim());
				}
				//setto IdentificativiFiscaliType
				identificativiFiscaliITType = new IdentificativiFiscaliITType();
				identificativiFiscaliITType.setIdFiscaleIVA(idFiscaleITType);
				if (!isEmpty(rst.getString("P2_CODFISCALE")))
				{
					identificativiFiscaliITType.setCodiceFiscale(rst.getString("P2_CODFISCALE").trim());
				}
				cessionarioCommittenteDTRType.setIdentificativiFiscali(identificativiFiscaliITType);
				//setto AltriDatiIdentificativiType
				altriDatiIdenITType = getaltriDatiIden(altriDatiIdenITType);
				cessionarioCommittenteDTRType.setAltriDatiIdentificativi(altriDatiIdenITType);
				RagioneSociale = rst.getString("P2_ANADENOMIN").trim()+rst.getString("P2_ANACOGNOME").trim()+" "+rst.getString("P2_ANANOME").trim();
			}
			dTRType.setCessionarioCommittenteDTR(cessionarioCommittenteDTRType);
			//TABELLA TFF0300F
			rst = executeQuery(rst, getTFF0300F(aProgrInvio), aProgrInvio);
			if (rst.next()) 
			{
				boolean isPresent0 = false;
				RappresentanteFiscaleITType rapprFiscaleITType = new RappresentanteFiscaleITType();	
				IdFiscaleITType idFiscaleITIvaType = new IdFiscaleITType();
				idFiscaleITIvaType.setIdPaese(NazioneITType.IT);
				if (!isEmpty(rst.getString("P3_FISCIVACODICE")))
				{
					isPresent0 = true;
					idFiscaleITIvaType.setIdCodice(rst.getString("P3_FISCIVACODICE").trim());
				}
				if (isPresent0)
				{
					rapprFiscaleITType.setIdFiscaleIVA(idFiscaleITIvaType);
				}
				if (!isEmpty(rst.getString("P3_ANADENOMI")))
				{
					isPresent0 = true;
					rapprFiscaleITType.setDenominazione(forXML(rst.getString("P3_ANADENOMI").trim()));
				}
				if (!isEmpty(rst.getString("P3_ANANOME")))
				{
					isPresent0 = true;
					rapprFiscaleITType.setNome(forXML(rst.getString("P3_ANANOME").trim()));
				}
				if (!isEmpty(rst.getString("P3_ANACOGNOME")))
				{
					isPresent0 = true;
					rapprFiscaleITType.setCognome(forXML(rst.getString("P3_ANACOGNOME").trim()));
				}
				if (isPresent0)
				{
					altriDatiIdenITType.setRappresentanteFiscale(rapprFiscaleITType);
				}
			}
			String _KEYHEADERFATT = "";
			//TABELLA TFF0400F
			rst = executeQuery(rst, getTFF0400F(aProgrInvio), aProgrInvio);
			while (rst.next())
			{
				IdentificativiFiscaliType identificativiFiscaliType = new IdentificativiFiscaliType();
				// A fresh seller is created for each header, since each one is added to the DTR
				// list at the end of its iteration.
				cedentePrestatoreDTRType = new CedentePrestatoreDTRType();
				AltriDatiIdentificativiType altriDatiType = new AltriDatiIdentificativiType();
				_KEYHEADERFATT = rst.getString(1);
				//IdFiscaleIvaType
				IdFiscaleType idFiscaleType = getIdFiscaleType(rst.getString("P4_FISCIVAPAESE"), rst.getString("P4_FISCIVACOD"), rst.getString("P4_SEDENAZ"));
				if (idFiscaleType != null)
				{
					identificativiFiscaliType.setIdFiscaleIVA(idFiscaleType);
				}
				if (!isEmpty(rst.getString("P4_CODFISC")))
				{
					if (idFiscaleType == null || idFiscaleType.getIdCodice().trim().equals("") || !idFiscaleType.getIdPaese().trim().equalsIgnoreCase("IT"))
					{
						identificativiFiscaliType.setCodiceFiscale(rst.getString("P4_CODFISC").trim());
					}
				}
				cedentePrestatoreDTRType.setIdentificativiFiscali(identificativiFiscaliType);
				if (!isEmpty(rst.getString("P4_ANADENOM")))
				{
					if (idFiscaleType == null || !isEscludiRagSoc || !idFiscaleType.getIdPaese().trim().equalsIgnoreCase("IT"))
					{
						altriDatiType.setDenominazione(forXML(rst.getString("P4_ANADENOM").trim()));
					}
				}
				if (!isEmpty(rst.getString("P4_ANANOME")))
				{
					altriDatiType.setNome(forXML(rst.getString("P4_ANANOME").trim()));
				}
				if (!isEmpty(rst.getString("P4_ANACOGNOME")))
				{
					altriDatiType.setCognome(forXML(rst.getString("P4_ANACOGNOME").trim()));
				}
				String aDatoAss = "Dato assente";
				IndirizzoType indirizzoNoCAPType = new IndirizzoType();
				if (!isEmpty(rst.getString("P4_SEDEIND")))
				{
					indirizzoNoCAPType.setIndirizzo(forXML(rst.getString("P4_SEDEIND").trim()));
				}
				else
				{
					indirizzoNoCAPType.setIndirizzo(aDatoAss);
				}
				if (!isEmpty(rst.getString("P4_SEDENRCIVICO")))
				{
					indirizzoNoCAPType.setNumeroCivico(forXML(rst.getString("P4_SEDENRCIVICO").trim()));
				}
				if (!isEmpty(rst.getString("P4_SEDECAP")))
				{
					indirizzoNoCAPType.setCAP(rst.getString("P4_SEDECAP").trim());
				}
				if (!isEmpty(rst.getString("P4_SEDECOMUNE")))
				{
					indirizzoNoCAPType.setComune(forXML(rst.getString("P4_SEDECOMUNE").trim()));
				}
				else
				{
					indirizzoNoCAPType.setComune(aDatoAss);
				}
				if (!isEmpty(rst.getString("P4_SEDEPROV")))
				{
					indirizzoNoCAPType.setProvincia(rst.getString("P4_SEDEPROV").trim());
				}
				if (!isEmpty(rst.getString("P4_SEDENAZ")))
				{
					indirizzoNoCAPType.setNazione(rst.getString("P4_SEDENAZ").trim());
				}
				altriDatiType.setSede(indirizzoNoCAPType);
				//TABELLA TFF3100F
				rstTipoDoc = executeQuery(rstTipoDoc, getTFF3100F(aProgrInvio,_KEYHEADERFATT), aProgrInvio, _KEYHEADERFATT);
				if (rstTipoDoc.next()) 
				{
					boolean isPresent = false;
					IndirizzoType indirizzoType = getIndirizzoType();
					if (indirizzoType != null)
					{
						altriDatiType.setStabileOrganizzazione(indirizzoType);
					}
					RappresentanteFiscaleType rapprFiscaleType = new RappresentanteFiscaleType();
					IdFiscaleType idFiscaleIvaType = getIdFiscaleIvaType();
					if (idFiscaleIvaType != null)
					{
						rapprFiscaleType.setIdFiscaleIVA(idFiscaleIvaType);
					}
					if (!isEmpty(rstTipoDoc.getString("PH_ANADENOMI")))
					{
						isPresent = true;
						rapprFiscaleType.setDenominazione(forXML(rstTipoDoc.getString("PH_ANADENOMI").trim()));
					}
					if (!isEmpty(rstTipoDoc.getString("PH_ANANOME")))
					{
						isPresent = true;
						rapprFiscaleType.setNome(forXML(rstTipoDoc.getString("PH_ANANOME").trim()));
					}
					if (!isEmpty(rstTipoDoc.getString("PH_ANACOGNOME")))
					{
						isPresent = true;
						rapprFiscaleType.setCognome(forXML(rstTipoDoc.getString("PH_ANACOGNOME").trim()));
					}
					if (isPresent)
					{
						altriDatiType.setRappresentanteFiscale(rapprFiscaleType);
					}
				}
				cedentePrestatoreDTRType.setAltriDatiIdentificativi(altriDatiType);
				//TABELLA TFF0700F
				String _KEYBODYFATT = "";
				rstTipoDoc = executeQuery(rstTipoDoc, getTFF0700F(aProgrInvio,_KEYHEADERFATT), aProgrInvio, _KEYHEADERFATT);
				String retIdFile = "";
				int retIdPosiz = 0;
				String _P7_DD = "";
				String aTipoDoc = "";
				while (rstTipoDoc.next()) 
				{
					DatiFatturaBodyDTRType bodyDTRType = new DatiFatturaBodyDTRType();
					DatiGeneraliDTRType datiGeneraliDTRType = new DatiGeneraliDTRType();
					_P7_DD = rstTipoDoc.getString("P7_DATA");
					aTipoDoc = rstTipoDoc.getString("P7_TIPODOC").trim(); 
					if (rstTipoDoc.getString("P7_TIPODOC").trim().equals("ERR0") || rstTipoDoc.getString("P7_TIPODOC").trim().equals(""))
					{
						tipoDocErr += " [Intestatario: " + rstTipoDoc.getString("P7_KEYHEADERFATT") + " ,Tipo Doc: " + rstTipoDoc.getString("P7_TIPODOC") + " ,Numero: "+ rstTipoDoc.getString("P7_NUMERO") + " ,Data: " + _P7_DD + "]\n";
					}
					else
					{
						TipoDocumentoType tipoDocumentoType = TipoDocumentoType.fromValue(rstTipoDoc.getString("P7_TIPODOC").trim());
						datiGeneraliDTRType.setTipoDocumento(tipoDocumentoType);
					}
					if (!isEmpty(_P7_DD))
					{
						if (fTipoDB.equals("SQLITE"))
						{
							datiGeneraliDTRType.setData(stringToXMLGregorianCalendar(_P7_DD));
						}
						else
						{
							datiGeneraliDTRType.setData(stringToXMLGregorianCalendar(rstTipoDoc.getDate("P7_DATA")));
						}
					}
					if (rstTipoDoc.getString("P7_NUMERO").trim().equals(""))
					{
						tipoDocErr += " [Intestatario: " + rstTipoDoc.getString("P7_KEYHEADERFATT") + " ,Tipo Doc: " + rstTipoDoc.getString("P7_TIPODOC") + " ,Numero: "+ rstTipoDoc.getString("P7_NUMERO") + " ,Data: " + _P7_DD + "]\n";
					}
					// With isEscludiNumFatt every document number is written as "0". Blank numbers
					// are still recorded in tipoDocErr above.
					if (isEscludiNumFatt)
					{
						datiGeneraliDTRType.setNumero("0");
					}
					else
					{
						datiGeneraliDTRType.setNumero(rstTipoDoc.getString("P7_NUMERO").trim());
					}
					// _P7_DD is reused for the registration date once the document date has been
					// set.
					_P7_DD = rstTipoDoc.getString("P7_DATAREG");
					if (!isEmpty(_P7_DD))
					{
						if (fTipoDB.equals("SQLITE"))
						{
							datiGeneraliDTRType.setDataRegistrazione(stringToXMLGregorianCalendar(_P7_DD));
						}
						else
						{
							datiGeneraliDTRType.setDataRegistrazione(stringToXMLGregorianCalendar(rstTipoDoc.getDate("P7_DATAREG")));
						}
					}
					bodyDTRType.setDatiGenerali(datiGeneraliDTRType);
					_KEYBODYFATT = rstTipoDoc.getString("P7_KEYBODYFATT");
					if (!isEmpty(rstTipoDoc.getString("P7_PROTOCOLLO")))
					{
						retIdFile =  rstTipoDoc.getString("P7_PROTOCOLLO").trim();
					}
					if (!isEmptyNum(rstTipoDoc.getString("P7_POSIZIONE")))
					{
						retIdPosiz = Integer.parseInt(rstTipoDoc.getString("P7_POSIZIONE").trim());
					}	
					//TABELLA TFF2200F
					rstDett = executeQuery(rstDett, getTFF2200F(aProgrInvio,_KEYHEADERFATT,_KEYBODYFATT), aProgrInvio, _KEYHEADERFATT, _KEYBODYFATT);
					while (rstDett.next()) 
					{
						DatiRiepilogoType datiRiepilogoType = new DatiRiepilogoType();
						datiRiepilogoType = getDatiRiepilogoType(aTipoDoc, datiRiepilogoType);
						bodyDTRType.getDatiRiepilogo().add(datiRiepilogoType);
					} 	
					cedentePrestatoreDTRType.getDatiFatturaBodyDTR().add(bodyDTRType);
				}
				dTRType.getCedentePrestatoreDTR().add(cedentePrestatoreDTRType);		
				if (!isEmpty(retIdFile))
				{
					rettificaType.setIdFile(retIdFile);
				}
				if (!isEmptyNum(""+retIdPosiz))
				{
					rettificaType.setPosizione(retIdPosiz);
					dTRType.setRettifica(rettificaType);
				}
			}
			closeConn();	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			closeConn();
			isError = true;
			gesMsg = e.toString();
		}
		return dTRType;
	}
	//======================
	//LISTA TIPO FUNZIONI
	//======================
	private IdFiscaleType getIdFiscaleIvaType()
	{
		// Builds the representative's VAT id from the current TFF3100F row of rstTipoDoc. It
		// returns null when country and code are both blank, and may return an id with only one of
		// them set.
		IdFiscaleType idFiscaleIvaType = null;
		try
		{
			if (!isEmpty(rstTipoDoc.getString("PH_FISCIVAPAESE")) || !isEmpty(rstTipoDoc.getString("PH_FISCIVACODICE")))
			{
				idFiscaleIvaType = new IdFiscaleType();
				if (!isEmpty(rstTipoDoc.getString("PH_FISCIVAPAESE")))
				{
					idFiscaleIvaType.setIdPaese(rstTipoDoc.getString("PH_FISCIVAPAESE").trim());
				}
				if (!isEmpty(rstTipoDoc.getString("PH_FISCIVACODICE")))
				{
					idFiscaleIvaType.setIdCodice(rstTipoDoc.getString("PH_FISCIVACODICE").trim());
				}
			}	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return idFiscaleIvaType;
	}
	private IdFiscaleType getIdFiscaleType(String _P4_FISCIVAPAESE,String _P4_FISCIVACOD,String _P2_SEDENAZ)
	{
		// Returns null when the VAT code is blank. Otherwise the country falls back to the third
		// argument. Example: country "", code "123", third "FR" gives country FR with code 123.
		IdFiscaleType idFiscaleType = null;
		if (!isEmpty(_P4_FISCIVACOD))
		{
			idFiscaleType = new IdFiscaleType();
			idFiscaleType.setIdCodice(_P4_FISCIVACOD.trim());
			if (!isEmpty(_P4_FISCIVAPAESE))
			{
				idFiscaleType.setIdPaese(_P4_FISCIVAPAESE.trim());
			}
			else
			{
				idFiscaleType.setIdPaese(_P2_SEDENAZ.trim());
			}
		}
		return idFiscaleType;
	}
	private AltriDatiIdentificativiITType getaltriDatiIden(AltriDatiIdentificativiITType altriDatiIden)
	{
		// Fills names, seat and stable organisation from the current TFF0200F row of rst. The seat
		// is always attached, even if empty. The stable organisation is attached only if any of
		// its fields is present. Postal codes of "0" count as absent.
		try
		{
			if (!isEmpty(rst.getString("P2_ANADENOMIN")))
			{
				altriDatiIden.setDenominazione(forXML(rst.getString("P2_ANADENOMIN").trim()));
			}
			if (!isEmpty(rst.getString("P2_ANANOME")))
			{
				altriDatiIden.setNome(forXML(rst.getString("P2_ANANOME").trim()));
			}
			if (!isEmpty(rst.getString("P2_ANACOGNOME")))
			{
				altriDatiIden.setCognome(forXML(rst.getString("P2_ANACOGNOME").trim()));
			}
			//setto IndirizzoType sede
			IndirizzoType indirizzoType = new IndirizzoType();
			if (!isEmpty(rst.getString("P2_SEDEIND")))
			{
				indirizzoType.setIndirizzo(forXML(rst.getString("P2_SEDEIND").trim()));
			}
			if (!isEmpty(rst.getString("P2_SEDENRCIVICO")))
			{
				indirizzoType.setNumeroCivico(forXML(rst.getString("P2_SEDENRCIVICO").trim()));
			}
			if (!isEmptyNum(rst.getString("P2_SEDECAP")))
			{
				indirizzoType.setCAP(rst.getString("P2_SEDECAP").trim());
			}
			if (!isEmpty(rst.getString("P2_SEDECOMUNE")))
			{
				indirizzoType.setComune(forXML(rst.getString("P2_SEDECOMUNE").trim()));
			}
			if (!isEmpty(rst.getString("P2_SEDEPROV")))
			{
				indirizzoType.setProvincia(rst.getString("P2_SEDEPROV").trim());
			}
			if (!isEmpty(rst.getString("P2_SEDENAZ")))
			{
				indirizzoType.setNazione(rst.getString("P2_SEDENAZ").trim());
			}
			altriDatiIden.setSede(indirizzoType);
			//SetStabileOrganizzazioneType
			boolean isPresent = false;
			indirizzoType = new IndirizzoType();
			if (!isEmpty(rst.getString("P2_STABORGIND")))
			{
				isPresent = true;
				indirizzoType.setIndirizzo(forXML(rst.getString("P2_STABORGIND").trim()));
			}
			if (!isEmpty(rst.getString("P2_STABORGNRCIVICO")))
			{
				isPresent = true;
				indirizzoType.setNumeroCivico(forXML(rst.getString("P2_STABORGNRCIVICO").trim()));
			}
			if (!isEmptyNum(rst.getString("P2_STABORGCAP")))
			{
				isPresent = true;
				indirizzoType.setCAP(rst.getString("P2_STABORGCAP").trim());
			}
			if (!isEmpty(rst.getString("P2_STABORGCOMUNE")))
			{
				isPresent = true;
				indirizzoType.setComune(forXML(rst.getString("P2_STABORGCOMUNE").trim()));
			}
			if (!isEmpty(rst.getString("P2_STABORGPROV")))
			{
				isPresent = true;
				indirizzoType.setProvincia(rst.getString("P2_STABORGPROV").trim());
			}
			if (!isEmpty(rst.getString("P2_STABORGNAZ")))
			{
				isPresent = true;
				indirizzoType.setNazione(rst.getString("P2_STABORGNAZ").trim());
			}
			if (isPresent)
			{
				altriDatiIden.setStabileOrganizzazione(indirizzoType);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return altriDatiIden;
	}
	private String getValore(String aValore)
	{
		// Normalises decimal text for these three databases; other types pass through unchanged.
		// Examples: ".5" becomes "0.5" then "0.50"; "12" becomes "12.00"; "3.1" becomes "3.10".
		if (fTipoDB.equals("SQLITE") || fTipoDB.equals("ORACLE") || fTipoDB.equals("SQLSERVER"))
		{
			//Completo i decimali
			if (aValore.startsWith("."))
			{
				aValore = "0"+aValore;
			}
			// After the leading-zero step a dot can only be at index 0 if it is missing, so <= 0
			// effectively means no decimal point.
			if (aValore.indexOf(".") <= 0)
			{
				aValore += ".00";	
			}
			String test = aValore.substring(aValore.indexOf(".")+1, aValore.length());
			if (test.length()==1)
			{
				aValore += "0";
			}
		}
		return aValore;
	}
	private DatiRiepilogoType getDatiRiepilogoType(String aTipoDoc, DatiRiepilogoType datiRiepilogoType)
	{
		// Fills one summary from the current TFF2200F row of rstDett. An exception is only
		// printed, and the partly filled summary is still returned and added by the caller.
		try
		{
			BigDecimal imponibile = new BigDecimal(getValore(rstDett.getString("PL_IMPONIBILE").trim()));
			BigDecimal imposta = new BigDecimal(getValore(rstDett.getString("PL_IMPOSTA").trim()));
			// Example: when the type starts with "1" and the document is TD04 with taxable
			// "100.00" and tax "22.00", the output is -100.00 and -22.00.
			if (aTipoSoftware.startsWith("1") && (aTipoDoc.trim().equalsIgnoreCase("TD04") || aTipoDoc.trim().equalsIgnoreCase("TD08")))
			{
				imponibile = imponibile.multiply(new BigDecimal("-1"));
				imposta = imposta.multiply(new BigDecimal("-1"));
			}
			datiRiepilogoType.setImponibileImporto(imponibile);
			//DatiIVAType 
			DatiIVAType datiIVAType = new DatiIVAType();
			datiIVAType.setImposta(imposta);
			datiIVAType.setAliquota(new BigDecimal(getValore(rstDett.getString("PL_ALIQUOTAIVA").trim())));
			datiRiepilogoType.setDatiIVA(datiIVAType);
			if (!isEmpty(rstDett.getString("PL_NATURA")))
			{
				NaturaType naturaType = NaturaType.fromValue(rstDett.getString("PL_NATURA").trim());
				datiRiepilogoType.setNatura(naturaType);
			}
			// The deductible percentage is emitted only when non-zero; the zero check parses the
			// raw text, so it must already be a valid number.
			if (new BigDecimal(rstDett.getString("PL_DETRAIBILE").trim()).compareTo(new BigDecimal("0")) != 0)
			{
				datiRiepilogoType.setDetraibile(new BigDecimal(getValore(rstDett.getString("PL_DETRAIBILE"))));
			}
			if (!isEmpty(rstDett.getString("PL_DEDUCIBILE")))
			{
				DeducibileType deducibileType = DeducibileType.fromValue(rstDett.getString("PL_DEDUCIBILE").trim());
				datiRiepilogoType.setDeducibile(deducibileType);
			}
			if (!isEmpty(rstDett.getString("PL_ESIGIVA")))
			{
				// Unlike the other columns this value is not trimmed, so it must match an enum
				// value exactly.
				datiRiepilogoType.setEsigibilitaIVA(EsigibilitaIVAType.fromValue(rstDett.getString("PL_ESIGIVA")));
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return datiRiepilogoType;
	}
	private IndirizzoType getIndirizzoType()
	{
		// Returns null when all six stable-organisation columns of the current TFF3100F row are
		// blank; otherwise only the non-blank ones are set.
		IndirizzoType indirizzoType = null;
		try
		{
			if (!(isEmpty(rstTipoDoc.getString("PH_STABORGIND")) && 
					isEmpty(rstTipoDoc.getString("PH_STABORGNRCIVICO")) &&
					isEmpty(rstTipoDoc.getString("PH_STABORGCAP")) &&
					isEmpty(rstTipoDoc.getString("PH_STABORGCOMUNE")) &&
					isEmpty(rstTipoDoc.getString("PH_STABORGPROV")) &&
					isEmpty(rstTipoDoc.getString("PH_STABORGNAZ"))))
			{
				indirizzoType = new IndirizzoType();
				if (!isEmpty(rstTipoDoc.getString("PH_STABORGIND")))
				{
					indirizzoType.setIndirizzo(forXML(rstTipoDoc.getString("PH_STABORGIND").trim()));
				}
				if (!isEmpty(rstTipoDoc.getString("PH_STABORGNRCIVICO")))
				{
					indirizzoType.setNumeroCivico(forXML(rstTipoDoc.getString("PH_STABORGNRCIVICO").trim()));
				}
				if (!isEmpty(rstTipoDoc.getString("PH_STABORGCAP")))
				{
					indirizzoType.setCAP(rstTipoDoc.getString("PH_STABORGCAP").trim());
				}
				if (!isEmpty(rstTipoDoc.getString("PH_STABORGCOMUNE")))
				{
					indirizzoType.setComune(forXML(rstTipoDoc.getString("PH_STABORGCOMUNE").trim()));
				}
				if (!isEmpty(rstTipoDoc.getString("PH_STABORGPROV")))
				{
					indirizzoType.setProvincia(rstTipoDoc.getString("PH_STABORGPROV").trim());
				}
				if (!isEmpty(rstTipoDoc.getString("PH_STABORGNAZ")))
				{
					indirizzoType.setNazione(rstTipoDoc.getString("PH_STABORGNAZ").trim());
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return indirizzoType;
	}
	private ANNType getANN(String aProtocollo)
	{
		// A cancellation carries only the protocol of the send being cancelled.
		ANNType aNNType = new ANNType();
		aNNType.setIdFile(aProtocollo);
		return aNNType;
	}
	public String getMsg()
	{
		return gesMsg;
	}
	public String forXML(String aText)
	{
		return varieBUS.forXML(aText);
	}
	private ResultSet executeQuery(ResultSet previous, String aQuery, String... aParam) throws SQLException
	{
		// Closing the previous cursor, and its prepared statement, before reuse stops the repeated
		// nested queries from piling up open statements. Cursors from the shared authStat are not
		// prepared statements, so that statement stays open.
		if (previous != null && !previous.isClosed())
		{
			Statement prevStat = previous.getStatement();
			previous.close();
			if (prevStat instanceof PreparedStatement)
			{
				prevStat.close();
			}
		}
		// Every parameter is bound as a string from position 1, in the order given.
		PreparedStatement ps = conn.prepareStatement(aQuery);
		for (int i = 0; i < aParam.length; i++)
		{
			ps.setString(i + 1, aParam[i]);
		}
		return ps.executeQuery();
	}
	private int executeUpdate(String aQuery, String... aParam) throws SQLException
	{
		// Returns the affected row count, and the statement is closed even when execution throws.
		PreparedStatement ps = conn.prepareStatement(aQuery);
		try
		{
			for (int i = 0; i < aParam.length; i++)
			{
				ps.setString(i + 1, aParam[i]);
			}
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
	//======================
	//LISTA QUERY
	//======================
	private String getTFF0200F(String aProgrInvio)
	{
		// Query builders: values are bound as placeholders, and the progressive argument is not
		// used in the text. Callers pass parameters in placeholder order.
		return "SELECT P2_FISCIVACOD, P2_CODFISCALE, P2_ANADENOMIN, P2_ANANOME, "  +
				"   P2_ANACOGNOME, P2_SEDEIND, "  +
				"   P2_SEDENRCIVICO,P2_SEDECAP,P2_SEDECOMUNE,P2_SEDEPROV,P2_SEDENAZ,P2_STABORGIND, "  +
				"   P2_STABORGNRCIVICO,P2_STABORGCAP,P2_STABORGCOMUNE,P2_STABORGPROV,P2_STABORGNAZ FROM TFF0200F " +
				"WHERE P2_KEYPRGINVIO = ?"; 
	}
	private String getTFF0300F(String aProgrInvio)
	{
		return "SELECT P3_FISCIVACODICE, P3_ANADENOMI,  P3_ANANOME,    P3_ANACOGNOME  FROM TFF0300F " +
				"WHERE P3_KEYPRGINVIO = ?"; 
	}
	private String getTFF0400F(String aProgrInvio)
	{
		// The header key must stay the first column, because the builders read it by index 1.
		return "SELECT P4_KEYHEADERFATT, P4_FISCIVAPAESE,  P4_FISCIVACOD, "  +
				"   P4_CODFISC, P4_ANADENOM,P4_ANANOME,P4_ANACOGNOME,P4_SEDEIND," +
				"P4_SEDENRCIVICO,P4_SEDECAP, P4_SEDECOMUNE,P4_SEDEPROV, P4_SEDENAZ  FROM TFF0400F " +
				"WHERE P4_KEYPRGINVIO = ?"; 
	}
	private String getTFF3100F(String aProgrInvio,String _KEYHEADERFATT)
	{
		// Bound with progressive, then header key.
		return "SELECT PH_STABORGIND,PH_STABORGNRCIVICO,PH_STABORGCAP, PH_STABORGCOMUNE,PH_STABORGPROV, PH_STABORGNAZ,  PH_FISCIVAPAESE, PH_FISCIVACODICE, PH_ANADENOMI,  PH_ANANOME,    PH_ANACOGNOME  FROM TFF3100F " +
				"WHERE PH_KEYPRGINVIO = ? and PH_KEYHEADERFATT=?"; 
	}
	private String getTFF0700F(String aProgrInvio,String _KEYHEADERFATT)
	{
		// Bound with progressive, then header key; P7_KEYHEADERFATT is selected for the tipoDocErr
		// entries.
		return "SELECT P7_TIPODOC,P7_DATA,P7_NUMERO, P7_KEYBODYFATT, P7_PROTOCOLLO, P7_POSIZIONE, P7_DATAREG, P7_KEYHEADERFATT FROM TFF0700F " +
				"WHERE P7_KEYPRGINVIO = ? and P7_KEYHEADERFATT=?"; 
	}
	private String getTFF2200F(String aProgrInvio,String _KEYHEADERFATT,String _KEYBODYFATT)
	{
		// Bound with progressive, header key and body key, in that order.
		return "SELECT PL_IMPONIBILE,PL_IMPOSTA,PL_ALIQUOTAIVA, PL_NATURA, PL_DETRAIBILE, PL_DEDUCIBILE, PL_ESIGIVA FROM TFF2200F " +
				"WHERE PL_KEYPRGINVIO = ? and " +
				"PL_KEYHEADERFATT=? and " +
				"PL_KEYBODYFATT=?"; 
	}
}
