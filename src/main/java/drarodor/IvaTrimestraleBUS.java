/*
 * Turns a set of header values and a pipe-separated input file into one XML document, validated
 * against a classpath XSD. creaFile first builds the frontispiece from its parameters, then one
 * accounting module per input line, and then the header, before marshalling the whole Fornitura
 * with fixed namespace prefixes. The outcome message is kept in a field that getMsg returns after
 * each call. On failure, the output file and its .pdf sibling are removed, and the error text goes
 * to Diagnostica.txt beside the output.
 */
package drarodor;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import it.gov.telrelio.specifichetecniche.common.DocumentoType;
import it.gov.telrelio.specifichetecniche.sco.ivp.ComunicazioneIVPType;
import it.gov.telrelio.specifichetecniche.sco.ivp.DatiContabiliIVPType;
import it.gov.telrelio.specifichetecniche.sco.ivp.Fornitura;
import it.gov.telrelio.specifichetecniche.sco.ivp.FrontespizioIVPType;
import it.gov.telrelio.specifichetecniche.sco.ivp.IntestazioneIVPType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

public class IvaTrimestraleBUS { 
	
	/**
	 * Outcome text of the last creaFile call, read back through getMsg; it stays empty until
	 * creaFile runs.
	 */
	private String aMsg="";
	
	public IvaTrimestraleBUS() {
	}

	/**
	 * Returns true only when the XML was marshalled and passed schema validation. A false return
	 * comes either from an empty module list or from any exception in the try block, including
	 * NumberFormatException from the Byte conversions in the builders.
	 */
	public boolean creaFile(String aPathInput, String aPathOutput, String fTICFOR, String fTICFSD, String fTICCSD,
			String fTIANNO, String fTIMULT, String fTICFIS, String fTICPIV, String fTICPIC, String fTIFLIG, String fTIFFIR, String fTICFID,
			String fTICCAD, String fTICFDS, String fTICFIN, String fTIFIMP, String fTIUIMP, String fTIFFIN, String fTIFCON, String fTICFPS,
			String fNumInterno, String fOperStraord1, String fOperStraord2, String fOperStraord3, String fMetodo) {

		// return true --> Procedura Terminta Correttamente
		// return false --> Procedura Terminta da Errore
		boolean vRc=true;
		Fornitura fornitura = new Fornitura();
		ComunicazioneIVPType comunicazioneIVPType=new ComunicazioneIVPType();
		DatiContabiliIVPType datiContabiliIVPType=null;
		
        //DocumentoType
		DocumentoType documentoType = new DocumentoType();
	    documentoType.setIdentificativo(fNumInterno);   
	    // The internal number reaches the communication only as its identifier; documentoType
	    // itself is not attached to anything.
	    comunicazioneIVPType.setIdentificativo(documentoType.getIdentificativo());
		
    	String aNomeFile = "fornituraIvp_2018_v1.xsd";
    	// Resolved with Class.getResource, so the path is absolute within the classpath.
    	String aFileXSD = "/xml-resources/jaxb/IVATRIM/" + aNomeFile;
    	
    	// Scrivere errori su File
        File fileOut = new File(aPathOutput);
    	// Diagnostica.txt lives in the output file's directory. Using the absolute file makes
    	// getParent work for a bare file name too.
    	String dir = fileOut.getAbsoluteFile().getParent();
		File fileDiag = new File(dir + File.separator + "Diagnostica.txt");
        // A diagnostic file left by an earlier run is removed, so after a successful run none is
        // present.
        if (fileDiag.exists())
        	fileDiag.delete();
        
		
		try{
			
            comunicazioneIVPType.setFrontespizio(getFrontespizioIVPType(fTIANNO,fTIMULT,fTICFIS,fTICPIV,fTICPIC,fTIFLIG,fTIFFIR,fTICFID,fTICCAD,fTICFDS,fTICFIN,fTIFIMP,fTIUIMP,fTIFFIN,fTIFCON,fTICFPS));
			
            datiContabiliIVPType = getDatiContabiliIVPType(aPathInput,fOperStraord1,fOperStraord2,fOperStraord3,fMetodo);

            // An empty list means the input had no lines or its reading failed. The method returns
            // before anything is written, and no diagnostic file is created.
            if (datiContabiliIVPType.getModulo().isEmpty()) {

            	aMsg="Errore nel recupero Moduli!";
            	return false;

            }
            
            comunicazioneIVPType.setDatiContabili(datiContabiliIVPType);
            fornitura.setIntestazione(getIntestazioneIVPType(fTICFOR,fTICFSD,fTICCSD));
	
		    fornitura.setComunicazione(comunicazioneIVPType);	
			
			JAXBContext jaxbContext = JAXBContext.newInstance(Fornitura.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			
			// Gives the four known namespaces short fixed prefixes; any other namespace keeps the
			// marshaller's suggested prefix.
			NamespacePrefixMapper mapper = new NamespacePrefixMapper(){
		        public String getPreferredPrefix(String namespace, String suggestedPrefix, boolean requirePrefix) {
		            if (namespace.equals("urn:www.telrelio.gov.it:specificheTecniche:telent:v1")) {
		                return "tm";
		            }
		            else if (namespace.equals("urn:www.telrelio.gov.it:specificheTecniche:common")) {
		                return "cm";
		            }
		            else if (namespace.equals("urn:www.telrelio.gov.it:specificheTecniche:sco:common")) {
		                return "sc";
		            }
		            else if (namespace.equals("urn:www.telrelio.gov.it:specificheTecniche:sco:ivp")) {
		                return "iv";
		            }
		            return suggestedPrefix;
		        }
		    };
			
			// This property name is recognised by the JAXB reference implementation, whose
			// NamespacePrefixMapper class is imported above.
			jaxbMarshaller.setProperty("com.sun.xml.bind.namespacePrefixMapper", mapper);
			jaxbMarshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
			
			boolean isDIAG= true;
			
			// The flag is set to true just above, so schema validation always runs.
			if(isDIAG){
			
			
			SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			URL xsdUrl = this.getClass().getResource (aFileXSD);
			
			Schema schema = sf.newSchema(xsdUrl);
			jaxbMarshaller.setSchema(schema);
			
			// Returning false stops marshalling at the first validation event. The resulting
			// exception is caught below, and the event is printed to standard output.
			jaxbMarshaller.setEventHandler(new ValidationEventHandler() {
				@Override
				public boolean handleEvent(ValidationEvent event) {
					System.out.println(event);
			           return false;
				}
			});
			
			}
			
			jaxbMarshaller.marshal(fornitura, fileOut);
			
		} catch (Exception e) {
			e.printStackTrace();
			// From here on, aFileXSD holds the exception text, which is what the diagnostic file
			// receives.
			aFileXSD=e.toString();
			aMsg="Procedura Terminata con errori!\r\nControllare il file di Diagnostica.";
			vRc=false;
		}
			
		if (!vRc) {
			// Cancello file
			try {
				if (fileOut.exists())
					fileOut.delete();
				// The .pdf name is made by replacing ".xml" in the trimmed output path, so both
				// files of a failed run are removed.
				fileOut = new File(aPathOutput.trim().replace(".xml", ".pdf"));
				if (fileOut.exists())
					fileOut.delete();

				// The diagnostic holds a header line followed by the exception text.
				FileWriter fw = new FileWriter(fileDiag);
				fw.write("DIAGNOSTICA:");
				fw.write("\r\n");
				fw.write(aFileXSD);
				fw.flush();
				fw.close();
				
			} catch (IOException i) {
				i.printStackTrace();
				// This replaces the earlier failure message; vRc stays false.
				aMsg="Impossibile creare il file di Diagnostica!";
			}
		} else {

			aMsg="Procedura Terminata Correttamente!";

		}

		return vRc;

	}
	
	// Campi della riga separati da '|'. Campi vuoti: uno spazio tra i separatori per non perdere la
	// posizione; due passate perche' replace non sovrappone e "|||" dopo la prima e' ancora "| ||"
	static StringTokenizer campi(String linea) {
		// For example, "a|||b" becomes "a| ||b" after one pass and "a| | |b" after two, giving the
		// tokens a, " ", " ", b. Callers trim each token, so empty fields come out as "".
		return new StringTokenizer(linea.replace("||", "| |").replace("||", "| |"), "|", false);
	}

	public String getMsg() {

		return aMsg;

	}
	
	/**
	 * The fornitura code is always set. The other two values are set only when they are not blank;
	 * this throws if either is null.
	 */
	private IntestazioneIVPType getIntestazioneIVPType(String fTICFOR, String fTICFSD, String fTICCSD){
		
		IntestazioneIVPType intestazioneIVPType = new IntestazioneIVPType();
		
		intestazioneIVPType.setCodiceFornitura(fTICFOR);
		
		if (!fTICFSD.trim().equals("")) 
			intestazioneIVPType.setCodiceFiscaleDichiarante(fTICFSD);
		if (!fTICCSD.trim().equals("")) 
			intestazioneIVPType.setCodiceCarica(fTICCSD);

		return intestazioneIVPType;
	}

	/**
	 * Each input line becomes one Modulo, numbered from 1 in file order. Any exception empties the
	 * list, and creaFile treats that as failure.
	 */
	private DatiContabiliIVPType getDatiContabiliIVPType(String aPathInput,String fOperStraord1, String fOperStraord2,
			String fOperStraord3, String fMetodo) {

		DatiContabiliIVPType datiContabiliIVPType = new DatiContabiliIVPType();

		try (FileReader fr = new FileReader(aPathInput); BufferedReader text = new BufferedReader(fr)) {
			int intTrimestre = 0;
			String linea="";
			DatiContabiliIVPType.Modulo modulo=null;
			// c is the field position within the current line; count is the module number.
			int c,count = 1;
			
			while (text.ready()) {
				linea = text.readLine();
				if (linea == null )
					return datiContabiliIVPType;
				
				StringTokenizer aStringTokenizer = campi(linea);
				String tok = "";
				// A new module is created for each line. Fields not present in the line leave the
				// matching setters uncalled.
				modulo = new DatiContabiliIVPType.Modulo();
				
				c=0;
				while (aStringTokenizer.hasMoreTokens()) {
					tok = aStringTokenizer.nextToken().trim();
				
					// Amounts are normalised to a leading zero and a leading sign. For example,
					// ",50-" becomes "0,50-" and then "-0,50", and "-,50" becomes "-0,50".
					tok = tok.replace("-,", "-0,");
					
					// Zero amounts are dropped, but c still advances, so the following fields keep
					// their positions.
					if (tok.equals(",00") || tok.equals("0,00") || tok.equals("-0,00")){
						
						c++;
						continue;
						
					}

					
					if (tok.startsWith(",")) {
						
						tok = "0" + tok;
						
					}
					
					if (tok.trim().endsWith("-")){
						
						// This removes every '-' in the token before a single one is put in front.
						tok= tok.replace("-", "");
						tok= "-"+tok;
					
					}
						
					// Fields 0 to 18 are read but never stored; only positions 19 to 37 fill the
					// module.
					if (c>18){
						
						switch (c) 
				        {
						
				        case 19:
							
							if (tok.trim().equals("") || tok.trim().equals("0"))
								break;
							
						modulo.setMese(tok);
				
				            break;
				
				        case 20:
							
							if (tok.trim().equals("") || tok.trim().equals("0"))
								break;
							
				            modulo.setTrimestre(tok);
				            // intTrimestre is declared outside the line loop, so a line with an
				            // empty or zero field 20 keeps the previous line's value. A
				            // non-numeric value throws and clears every module.
				            intTrimestre = Integer.parseInt(tok);
				            break;
				
				        case 21:
							
							if (tok.trim().equals("") || tok.trim().equals("0"))
								break;
							
							// Any non-blank, non-zero marker is stored as 1.
							tok = "1";
							
				            modulo.setSubfornitura(Byte.parseByte(tok));
				            break;
				            
				        case 22:
							
							if (tok.trim().equals(""))
								break;
							
				            modulo.setEventiEccezionali(tok);
				            break;
				
				        case 23:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setTotaleOperazioniAttive(tok);
				
				            break;
				
				        case 24:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setTotaleOperazioniPassive(tok);
				
				            break;
				
				        case 25:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setIvaEsigibile(tok);
				
				            break;
				
				        case 26:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setIvaDetratta(tok);
				
				            break;
				            
				        case 27:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setIvaDovuta(tok);
				
                            break;
				        
				        case 28:
				        			
							if (tok.trim().equals(""))
								break;
				        				
				            modulo.setIvaCredito(tok);
				        
				            break;
				        
				        case 29:
				        			
							if (tok.trim().equals(""))
								break;
				        			
				            modulo.setDebitoPrecedente(tok);
				                
				            break;	
				            
				        case 30:
				        			
							if (tok.trim().equals(""))
								break;
				        			
				            modulo.setCreditoPeriodoPrecedente(tok);
				        				                
				            break;
				        
				        case 31:
				        			
							if (tok.trim().equals(""))
								break;
				        			
				            modulo.setCreditoAnnoPrecedente(tok);
				               
				            break;
				            
	                     case 32:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setVersamentiAutoUE(tok);
				
				            break;

				            
						case 33:
							
							if (tok.trim().equals(""))
								break;
							
						    modulo.setCreditiImposta(tok);
				
				            break;

						case 34:

							if (tok.trim().equals(""))
								break;
							
							// With trimestre 5, fields 34, 36 and 37 are not stored in the module.
							if (intTrimestre == 5)
								break;
							
						    modulo.setInteressiDovuti(tok);
				
				            break;
				            
						case 35:
							
							if (tok.trim().equals(""))
								break;
							
							// fMetodo is attached only to modules whose field 35 is not blank.
							if (!fMetodo.trim().equals(""))
								modulo.setMetodo(fMetodo);
							
						    modulo.setAcconto(tok);
				
				            break;

						case 36:
				            
							if (tok.trim().equals(""))
								break;
							
							if (intTrimestre == 5)
								break;
							
						    modulo.setImportoDaVersare(tok);
				
				            break;

						case 37:
							
							if (tok.trim().equals(""))
								break;
							
							if (intTrimestre == 5)
								break;
							
							modulo.setImportoACredito(tok);
				
				            break;

				        default: break;
				       
				        }
			        
					}
					
					c++;
					
				}
				
				
				
		   // Only modules 1 to 3 get a value, taken from fOperStraord1 to fOperStraord3. A value
		   // Byte.valueOf cannot parse aborts the whole read and clears the list.
		   if (count==1){	
			   modulo.setOperazioniStraordinarie(Byte.valueOf(fOperStraord1));
		   }
		   if (count==2){	
			   modulo.setOperazioniStraordinarie(Byte.valueOf(fOperStraord2));
		   }
		   if (count==3){	
			   modulo.setOperazioniStraordinarie(Byte.valueOf(fOperStraord3));
		   }
				
		   modulo.setNumeroModulo(count+"");
		   datiContabiliIVPType.getModulo().add(modulo);
		   
		   count++;
			
		   	}
			
		}catch (Exception e) {
			
			e.printStackTrace();
			// a line that can't be read leaves no modules, so the file is not written without it
			datiContabiliIVPType.getModulo().clear();
		}
		return datiContabiliIVPType;

	}

	/**
	 * Codice fiscale, anno and partita IVA are always set. Each other element is set only when its
	 * parameter is not the empty marker ("" or "0", as each test shows), and the flag values are
	 * converted with Byte.valueOf.
	 */
	private FrontespizioIVPType getFrontespizioIVPType(String fTIANNO, String fTIMULT, String fTICFIS, String fTICPIV, String fTICPIC,
													   String fTIFLIG, String fTIFFIR, String fTICFID, String fTICCAD,String fTICFDS,
													   String fTICFIN, String fTIFIMP, String fTIUIMP, String fTIFFIN, String fTIFCON, String fTICFPS) {
		
		FrontespizioIVPType frontespizioIVPType = new FrontespizioIVPType();
		
		// fTICFIS
		frontespizioIVPType.setCodiceFiscale(fTICFIS);
		
		// fTIANNO
		frontespizioIVPType.setAnnoImposta(fTIANNO);
		
		// fTICPIV
		frontespizioIVPType.setPartitaIVA(fTICPIV);
		
		// Partita IVA della Societā controllante di almeno un partecipante alla drarodor
		if (!fTICPIC.trim().equals("") && !fTICPIC.trim().equals("0"))
		  frontespizioIVPType.setPIVAControllante(fTICPIC);
		
		// fTIMULT
		if (!fTIMULT.trim().equals(""))
		 frontespizioIVPType.setUltimoMese(fTIMULT);
		
		// fTIFLIG
		if (!fTIFLIG.trim().equals("0"))
		 frontespizioIVPType.setDrarodorGruppo(Byte.valueOf(fTIFLIG));
		
		// fTIFFIR
		if (!fTIFFIR.trim().equals("0"))
		 frontespizioIVPType.setFirmaDichiarazione(Byte.valueOf(fTIFFIR));
		
		// fTICFID
		if (!fTICFID.trim().equals(""))
		 frontespizioIVPType.setCFDichiarante(fTICFID);
		
		// fTICCAD
		if (!fTICCAD.trim().equals(""))
		 frontespizioIVPType.setCodiceCaricaDichiarante(fTICCAD);
		
		// fTICFDS
		if (!fTICFDS.trim().equals(""))
		 frontespizioIVPType.setCodiceFiscaleSocieta(fTICFDS);
		
		// fTICFIN
		if (!fTICFIN.trim().equals(""))
		 frontespizioIVPType.setCFIntermediario(fTICFIN);
		
		// fTICFPS
        if (!fTICFPS.trim().equals(""))
         frontespizioIVPType.setIdentificativoProdSoftware(fTICFPS); 

		// fTIFIMP
        if (!fTIFIMP.trim().equals("0"))
         frontespizioIVPType.setImpegnoPresentazione(fTIFIMP);
        
		// fTIUIMP
        if (!fTIUIMP.trim().equals(""))
		frontespizioIVPType.setDataImpegno(fTIUIMP);
        
		// fTIFFIN
        if (!fTIFFIN.trim().equals("0"))
        frontespizioIVPType.setFirmaIntermediario(Byte.valueOf(fTIFFIN));
        
		// fTIFCON
        if (!fTIFCON.trim().equals("0"))
        frontespizioIVPType.setFlagConferma(Byte.valueOf(fTIFCON));
		
		// Elements whose parameter was the empty marker stay unset.
		return frontespizioIVPType;
		
	}
}
