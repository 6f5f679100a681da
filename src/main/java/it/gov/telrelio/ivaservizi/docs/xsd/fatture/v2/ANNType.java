/*
 * Annullamento di un file gia' trasmesso, indicato dal suo identificativo.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With FIELD access JAXB reads the field directly, so the setter is only for callers building the
 * object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ANNType", propOrder = {
    "idFile"
})
public class ANNType {

    // NormalizedStringAdapter replaces tabs, carriage returns and line feeds with spaces when
    // unmarshalling; on marshalling it writes the value unchanged.
    @XmlElement(name = "IdFile", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String idFile;

    public void setIdFile(String value) {
        this.idFile = value;
    }
}
