package totalispesometro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

//**************** CLASSE BUSINESS: TotaliBeltenexBUS ****************

/**
 * Title: TotaliBeltenexBUS<p>
 * Description: Stampa i totali per tipo record di un file ministeriale (record C e D), nello stesso
 * formato dei totali del file di input (_Tot_In.txt) scritti da BeltenexBUS, per confrontarli <p>
 */
public class TotaliBeltenexBUS {

	// Per ogni quadro: codici dei campi importo, codici dei campi imposta, codice della casella IVA non esposta
	private static final String[][] CAMPI = {
		{"FA", "007 009 010 012 014 015", "008 011 013 016", "009 014"},
		{"SA", "003", "", ""},
		{"BL", "003001 004001 004002 005001 006001 007001 008001", "003002 005002 006002 008002", ""},
		{"FE", "010", "011", "004"},
		{"FR", "008", "009", "005"},
		{"NE", "006", "007", ""},
		{"NR", "004", "005", ""},
		{"DF", "003", "", ""},
		{"FN", "015", "016", ""},
		{"SE", "015", "016", ""},
		{"TU", "012", "013", ""},
	};

	private final Map<String, Totale> totali = new LinkedHashMap<String, Totale>();

	private static class Totale {
		int operazioni = 0;
		BigDecimal imponibile = new BigDecimal(0);
		BigDecimal imposta = new BigDecimal(0);
		int ivaNonEsposta = 0;
	}

	/**
	 * Legge il file ministeriale nomeFile e scrive i totali in nomeFileOut
	 */
	public void elabora(String nomeFile, String nomeFileOut) {

		try {
			BufferedReader text = new BufferedReader(new FileReader(nomeFile));
			String linea;
			while ((linea = text.readLine()) != null) {
				if (linea.startsWith("C") || linea.startsWith("D"))
					leggiRecord(linea);
			}
			text.close();

			File vFile = new File(nomeFileOut);
			if (vFile.exists())
				vFile.delete();

			RandomAccessFile fileTotOut = new RandomAccessFile(nomeFileOut, "rw");
			scrivi(fileTotOut, "################ STAMPA TOTALI DA FILE DI OUTPUT #########################");
			scrivi(fileTotOut, "");
			for (Map.Entry<String, Totale> e : totali.entrySet()) {
				Totale t = e.getValue();
				scrivi(fileTotOut, "##Tipo Record :" + e.getKey());
				scrivi(fileTotOut, "       Totale Operazioni :" + t.operazioni);
				scrivi(fileTotOut, "       Totale Imponibile :" + t.imponibile);
				scrivi(fileTotOut, "       Totale Imposta :" + t.imposta);
				scrivi(fileTotOut, "       Record con Iva non esposta:" + t.ivaNonEsposta);
			}
			fileTotOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Campi da 24 caratteri dalla posizione 89: codice (8) + valore (16)
	private void leggiRecord(String linea) {

		String modulo = "";
		for (int i = 89; i + 24 <= linea.length() && i + 24 <= 1897; i += 24) {
			String campo = linea.substring(i, i + 24);
			if (campo.trim().equals(""))
				break;

			String quadro = campo.substring(0, 2);
			String[] regole = regole(quadro);
			if (regole == null)
				continue;

			Totale t = totali.get(quadro);
			if (t == null) {
				t = new Totale();
				totali.put(quadro, t);
			}

			// Una operazione per ogni nuovo modulo del quadro (per BL solo la testata BL001)
			String nuovoModulo = campo.substring(0, 5);
			if (!nuovoModulo.equals(modulo) && (!quadro.equals("BL") || nuovoModulo.equals("BL001"))) {
				t.operazioni ++;
			}
			modulo = nuovoModulo;

			String codice = quadro.equals("BL") ? campo.substring(2, 8) : campo.substring(5, 8);
			String valore = campo.substring(8).trim();
			if ((" " + regole[1] + " ").contains(" " + codice + " "))
				t.imponibile = t.imponibile.add(importo(valore));
			if ((" " + regole[2] + " ").contains(" " + codice + " "))
				t.imposta = t.imposta.add(importo(valore));
			if ((" " + regole[3] + " ").contains(" " + codice + " "))
				t.ivaNonEsposta ++;
		}
	}

	private String[] regole(String quadro) {
		for (String[] regole : CAMPI) {
			if (regole[0].equals(quadro))
				return regole;
		}
		return null;
	}

	private BigDecimal importo(String valore) {
		return new BigDecimal(valore.replace(",", "."));
	}

	private void scrivi(RandomAccessFile file, String riga) throws Exception {
		file.write((riga + "\r\n").getBytes());
	}
}
