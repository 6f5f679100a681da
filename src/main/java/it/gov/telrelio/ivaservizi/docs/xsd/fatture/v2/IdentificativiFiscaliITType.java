/*
 * Identificativi fiscali di un soggetto italiano: partita IVA ed eventuale codice fiscale.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder writes IdFiscaleIVA first, then CodiceFiscale when it is set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificativiFiscaliITType", propOrder = {
    "idFiscaleIVA",
    "codiceFiscale"
})
public class IdentificativiFiscaliITType {

    // Mandatory in the mapping and built from the Italian-only identifier type; the setter does no
    // null check, so a missing value only shows up at validation.
    @XmlElement(name = "IdFiscaleIVA", required = true)
    protected IdFiscaleITType idFiscaleIVA;

    // Optional: leaving it null drops the CodiceFiscale element from the output.
    @XmlElement(name = "CodiceFiscale")
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String codiceFiscale;

    public void setIdFiscaleIVA(IdFiscaleITType value) {
        this.idFiscaleIVA = value;
    }

    // The value is stored as given; whitespace is normalized only when read back from XML.
    public void setCodiceFiscale(String value) {
        this.codiceFiscale = value;
    }
}
