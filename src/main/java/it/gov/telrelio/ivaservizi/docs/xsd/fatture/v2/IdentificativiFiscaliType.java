/*
 * Identificativi fiscali di un soggetto: identificativo IVA e/o codice fiscale.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Both elements are optional here, and nothing in the class requires that at least one of
 * IdFiscaleIVA or CodiceFiscale is set; output order follows propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificativiFiscaliType", propOrder = {
    "idFiscaleIVA",
    "codiceFiscale"
})
public class IdentificativiFiscaliType {

    // Uses the generic identifier type, so the country code is a free string rather than a fixed
    // Italian value.
    @XmlElement(name = "IdFiscaleIVA")
    protected IdFiscaleType idFiscaleIVA;

    // Tabs, CR and LF in an unmarshalled tax code are replaced by spaces; nothing is trimmed.
    @XmlElement(name = "CodiceFiscale")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String codiceFiscale;

    // Null when the element was absent from the input or never set.
    public IdFiscaleType getIdFiscaleIVA() {
        return idFiscaleIVA;
    }

    public void setIdFiscaleIVA(IdFiscaleType value) {
        this.idFiscaleIVA = value;
    }

    // Returns the stored string, normalized only if it came from XML.
    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public void setCodiceFiscale(String value) {
        this.codiceFiscale = value;
    }
}
