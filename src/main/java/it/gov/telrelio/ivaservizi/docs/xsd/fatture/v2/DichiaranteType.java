/*
 * Dichiarante che invia per conto del soggetto: codice fiscale e carica.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Output order is CodiceFiscale then Carica.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DichiaranteType", propOrder = {
    "codiceFiscale",
    "carica"
})
public class DichiaranteType {

    @XmlElement(name = "CodiceFiscale", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String codiceFiscale;

    // carica is a primitive int, so it is never null: if it is never set it defaults to 0, and it
    // is always written.
    @XmlElement(name = "Carica", required = true)
    protected int carica;

    public void setCodiceFiscale(String value) {
        this.codiceFiscale = value;
    }

    public void setCarica(int value) {
        this.carica = value;
    }
}
