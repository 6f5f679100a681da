/*
 * Identificativo IVA di qualsiasi paese: codice del paese e codice.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access means JAXB reads and writes idPaese and idCodice directly, so the getters and
 * setters below are for program code only; propOrder fixes IdPaese before IdCodice in the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdFiscaleType", propOrder = {
    "idPaese",
    "idCodice"
})
public class IdFiscaleType {

    // The country is a plain normalized string, so binding accepts any country code, not just an
    // Italian one.
    @XmlElement(name = "IdPaese", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String idPaese;

    // Tabs and line breaks in the code become spaces on unmarshalling; leading and trailing blanks
    // stay.
    @XmlElement(name = "IdCodice", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String idCodice;

    // Returns null until a value is set or unmarshalled; there is no default.
    public String getIdPaese() {
        return idPaese;
    }

    public void setIdPaese(String value) {
        this.idPaese = value;
    }

    public String getIdCodice() {
        return idCodice;
    }

    public void setIdCodice(String value) {
        this.idCodice = value;
    }
}
