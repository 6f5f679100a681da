/*
 * Builds a one-sheet .xls workbook next to an invoice-data XML file, with one row per invoice
 * body. create parses the file into a DOM, uses the send type to choose the counterpart and body
 * tag names, writes a styled header row, and then adds a row for each body under each counterpart.
 * Two helpers do the DOM lookups: testo reads the first matching text and somma adds up every
 * matching amount. Any failure in parsing, summing or writing is printed and turned into a false
 * return.
 */
package lanraRex;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Crea accanto al file XML Dati Fattura (DTE o DTR) il file .xls con una riga per ogni documento:
 * controparte, tipo, data, numero, imponibile e imposta.
 */
public class ExportXLS {

	/**
	 * The first seven headers match the string cells in valori and the last two match the numeric
	 * columns 7 and 8, so adding a column means changing both places.
	 */
	private static final String[] INTESTAZIONE = { "Id Paese", "Id Codice", "Codice Fiscale", "Denominazione",
			"Tipo Documento", "Data", "Numero", "Imponibile", "Imposta" };

	/**
	 * Ritorna false se il file .xls non si puo' scrivere (es. documento gia' aperto)
	 */
	public boolean create(String aPercorsoFile, String aTipoInvio) {
		try {
			// The default factory is not namespace-aware, so getElementsByTagName later compares
			// qualified names exactly as written in the file.
			Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(aPercorsoFile));
			// Only "DTR" (trimmed, in any case) selects the DTR names; any other value, such as
			// "XYZ", falls back to the DTE names.
			String controparte = aTipoInvio.trim().equalsIgnoreCase("DTR") ? "CedentePrestatoreDTR" : "CessionarioCommittenteDTE";
			String body = aTipoInvio.trim().equalsIgnoreCase("DTR") ? "DatiFatturaBodyDTR" : "DatiFatturaBodyDTE";

			HSSFWorkbook wb = new HSSFWorkbook();
			// The sheet is named after the trimmed, upper-cased type, so " dte" gives "DTE"; a
			// null type throws here and create returns false.
			Sheet s = wb.createSheet(aTipoInvio.trim().toUpperCase());
			Font headerFont = wb.createFont();
			headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
			HSSFCellStyle style = wb.createCellStyle();
			style.setFillForegroundColor(IndexedColors.LIGHT_CORNFLOWER_BLUE.getIndex());
			// Without a solid fill pattern the foreground colour set above would not be painted.
			style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			style.setFont(headerFont);

			// Row 0 is the header; the pre-increment at 521 puts the first document on row 1.
			int numRow = 0;
			Row r = s.createRow(numRow);
			for (int i = 0; i < INTESTAZIONE.length; i++) {
				Cell c = r.createCell(i);
				c.setCellValue(INTESTAZIONE[i]);
				c.setCellStyle(style);
			}

			// Searches the whole document in document order, so counterparts at any depth are
			// picked up.
			NodeList soggetti = xml.getElementsByTagName(controparte);
			for (int i = 0; i < soggetti.getLength(); i++) {
				Element soggetto = (Element) soggetti.item(i);
				String nominativo = testo(soggetto, "Denominazione");
				if (nominativo.equals("")) {
					// Falls back to "Nome Cognome"; trim drops the joining space when one part is
					// missing, so only "ROSSI" gives "ROSSI" and neither gives "".
					nominativo = (testo(soggetto, "Nome") + " " + testo(soggetto, "Cognome")).trim();
				}
				// Bodies are searched only inside this counterpart, which ties each row to its
				// counterpart's identity columns.
				NodeList documenti = soggetto.getElementsByTagName(body);
				for (int j = 0; j < documenti.getLength(); j++) {
					Element documento = (Element) documenti.item(j);
					// Adds every ImponibileImporto under the body, so two lines of 100.00 and
					// 22.50 give 122.50; a body with none gives 0.
					BigDecimal imponibile = somma(documento, "ImponibileImporto");
					BigDecimal imposta = somma(documento, "Imposta");
					r = s.createRow(++numRow);
					// The identity fields come from the counterpart subtree and are repeated on
					// every row of that counterpart.
					String[] valori = { testo(soggetto, "IdPaese"), testo(soggetto, "IdCodice"), testo(soggetto, "CodiceFiscale"),
							nominativo, testo(documento, "TipoDocumento"), testo(documento, "Data"), testo(documento, "Numero") };
					for (int k = 0; k < valori.length; k++) {
						r.createCell(k).setCellValue(valori[k]);
					}
					// The amounts are stored as numeric double cells right after the seven text
					// cells, at columns 7 and 8.
					r.createCell(valori.length).setCellValue(imponibile.doubleValue());
					r.createCell(valori.length + 1).setCellValue(imposta.doubleValue());
				}
			}

			// Drops the last four characters and appends .xls, so "/dati/invio.xml" becomes
			// "/dati/invio.xls"; a path shorter than four characters throws and create returns
			// false.
			String nomeFileOut = aPercorsoFile.trim().substring(0, aPercorsoFile.trim().length() - 4) + ".xls";
			FileOutputStream stream = new FileOutputStream(nomeFileOut);
			wb.write(stream);
			stream.close();
			return true;
		} catch (Exception e) {
			// Parse errors, a non-numeric amount from somma, and a file that cannot be opened for
			// writing all end here.
			e.printStackTrace();
			return false;
		}
	}

	// Primo valore dell'elemento sotto il nodo, vuoto se manca
	private String testo(Element nodo, String nome) {
		// Takes the first match in document order among all descendants, trimmed, or "" when there
		// is none.
		NodeList l = nodo.getElementsByTagName(nome);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	/**
	 * Starts from 0 and adds each match; a decimal comma such as "1,5" or any non-numeric text
	 * throws NumberFormatException up to create.
	 */
	private BigDecimal somma(Element nodo, String nome) {
		BigDecimal tot = new BigDecimal(0);
		NodeList l = nodo.getElementsByTagName(nome);
		for (int i = 0; i < l.getLength(); i++) {
			tot = tot.add(new BigDecimal(l.item(i).getTextContent().trim()));
		}
		return tot;
	}
}
