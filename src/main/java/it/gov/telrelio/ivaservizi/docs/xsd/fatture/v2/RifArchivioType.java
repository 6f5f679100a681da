package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Identificazione di un file in un server di archiviazione
 * 
 * <p>Java class for RifArchivioType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RifArchivioType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IDArchivio" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *         &lt;element name="NomeArchivio" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RifArchivioType", propOrder = { "idArchivio", "nomeArchivio" })
public class RifArchivioType {

    @XmlElement(name = "IDArchivio", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String idArchivio;
    @XmlElement(name = "NomeArchivio", required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String nomeArchivio;

    /**
     * Gets the value of the idArchivio property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIDArchivio() {
        return idArchivio;
    }

    /**
     * Sets the value of the idArchivio property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIDArchivio(String value) {
        this.idArchivio = value;
    }

    /**
     * Gets the value of the nomeArchivio property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNomeArchivio() {
        return nomeArchivio;
    }

    /**
     * Sets the value of the nomeArchivio property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNomeArchivio(String value) {
        this.nomeArchivio = value;
    }

}
