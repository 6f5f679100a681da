package it.gov.telrelio.specifichetecniche.sco.ivp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo che raccoglie i dati di intestazione della fornitura. 
 * 
 * <p>Java class for Frontespizio_IVP_Type complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Frontespizio_IVP_Type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CodiceFiscale" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}CodiceFiscale_Type"/>
 *         &lt;element name="AnnoImposta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}AnnoImposta_Type"/>
 *         &lt;element name="PartitaIVA" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}PartitaIVA_Type"/>
 *         &lt;element name="PIVAControllante" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}PartitaIVA_Type" minOccurs="0"/>
 *         &lt;element name="UltimoMese" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Mese_Type" minOccurs="0"/>
 *         &lt;element name="DrarodorGruppo" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
 *         &lt;element name="CFDichiarante" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}CodiceFiscale_Type" minOccurs="0"/>
 *         &lt;element name="CodiceCaricaDichiarante" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}CodiceCaricaDichiarante_Type" minOccurs="0"/>
 *         &lt;element name="CodiceFiscaleSocieta" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}CodiceFiscale_Type" minOccurs="0"/>
 *         &lt;element name="FirmaDichiarazione" type="{http://www.w3.org/2001/XMLSchema}byte"/>
 *         &lt;element name="CFIntermediario" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}CodiceFiscale_Type" minOccurs="0"/>
 *         &lt;element name="ImpegnoPresentazione" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}ImpegnoPresentazione_Type" minOccurs="0"/>
 *         &lt;element name="DataImpegno" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}DataImpegno_Type" minOccurs="0"/>
 *         &lt;element name="FirmaIntermediario" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
 *         &lt;element name="FlagConferma" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}Flag_Type" minOccurs="0"/>
 *         &lt;element name="IdentificativoProdSoftware" type="{urn:www.telrelio.gov.it:specificheTecniche:sco:ivp}IdentificativoProdSoftware_Type" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Frontespizio_IVP_Type", propOrder = { "codiceFiscale", "annoImposta", "partitaIVA", "pivaControllante", "ultimoMese", "drarodorGruppo", "cfDichiarante", "codiceCaricaDichiarante", "codiceFiscaleSocieta", "firmaDichiarazione", "cfIntermediario", "impegnoPresentazione", "dataImpegno", "firmaIntermediario", "flagConferma", "identificativoProdSoftware" })
public class FrontespizioIVPType {

    @XmlElement(name = "CodiceFiscale", required = true)
    protected String codiceFiscale;
    @XmlElement(name = "AnnoImposta", required = true)
    protected String annoImposta;
    @XmlElement(name = "PartitaIVA", required = true)
    protected String partitaIVA;
    @XmlElement(name = "PIVAControllante")
    protected String pivaControllante;
    @XmlElement(name = "UltimoMese")
    protected String ultimoMese;
    @XmlElement(name = "DrarodorGruppo")
    protected Byte drarodorGruppo;
    @XmlElement(name = "CFDichiarante")
    protected String cfDichiarante;
    @XmlElement(name = "CodiceCaricaDichiarante")
    protected String codiceCaricaDichiarante;
    @XmlElement(name = "CodiceFiscaleSocieta")
    protected String codiceFiscaleSocieta;
    @XmlElement(name = "FirmaDichiarazione")
    protected byte firmaDichiarazione;
    @XmlElement(name = "CFIntermediario")
    protected String cfIntermediario;
    @XmlElement(name = "ImpegnoPresentazione")
    protected String impegnoPresentazione;
    @XmlElement(name = "DataImpegno")
    protected String dataImpegno;
    @XmlElement(name = "FirmaIntermediario")
    protected Byte firmaIntermediario;
    @XmlElement(name = "FlagConferma")
    protected Byte flagConferma;
    @XmlElement(name = "IdentificativoProdSoftware")
    protected String identificativoProdSoftware;

    /**
     * Gets the value of the codiceFiscale property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    /**
     * Sets the value of the codiceFiscale property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodiceFiscale(String value) {
        this.codiceFiscale = value;
    }

    /**
     * Gets the value of the annoImposta property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnnoImposta() {
        return annoImposta;
    }

    /**
     * Sets the value of the annoImposta property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnnoImposta(String value) {
        this.annoImposta = value;
    }

    /**
     * Gets the value of the partitaIVA property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartitaIVA() {
        return partitaIVA;
    }

    /**
     * Sets the value of the partitaIVA property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartitaIVA(String value) {
        this.partitaIVA = value;
    }

    /**
     * Gets the value of the pivaControllante property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPIVAControllante() {
        return pivaControllante;
    }

    /**
     * Sets the value of the pivaControllante property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPIVAControllante(String value) {
        this.pivaControllante = value;
    }

    /**
     * Gets the value of the ultimoMese property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUltimoMese() {
        return ultimoMese;
    }

    /**
     * Sets the value of the ultimoMese property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUltimoMese(String value) {
        this.ultimoMese = value;
    }

    /**
     * Gets the value of the drarodorGruppo property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getDrarodorGruppo() {
        return drarodorGruppo;
    }

    /**
     * Sets the value of the drarodorGruppo property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setDrarodorGruppo(Byte value) {
        this.drarodorGruppo = value;
    }

    /**
     * Gets the value of the cFDichiarante property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCFDichiarante() {
        return cfDichiarante;
    }

    /**
     * Sets the value of the cFDichiarante property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCFDichiarante(String value) {
        this.cfDichiarante = value;
    }

    /**
     * Gets the value of the codiceCaricaDichiarante property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodiceCaricaDichiarante() {
        return codiceCaricaDichiarante;
    }

    /**
     * Sets the value of the codiceCaricaDichiarante property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodiceCaricaDichiarante(String value) {
        this.codiceCaricaDichiarante = value;
    }

    /**
     * Gets the value of the codiceFiscaleSocieta property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCodiceFiscaleSocieta() {
        return codiceFiscaleSocieta;
    }

    /**
     * Sets the value of the codiceFiscaleSocieta property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCodiceFiscaleSocieta(String value) {
        this.codiceFiscaleSocieta = value;
    }

    /**
     * Gets the value of the firmaDichiarazione property.
     * 
     */
    public byte getFirmaDichiarazione() {
        return firmaDichiarazione;
    }

    /**
     * Sets the value of the firmaDichiarazione property.
     * 
     */
    public void setFirmaDichiarazione(byte value) {
        this.firmaDichiarazione = value;
    }

    /**
     * Gets the value of the cFIntermediario property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCFIntermediario() {
        return cfIntermediario;
    }

    /**
     * Sets the value of the cFIntermediario property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCFIntermediario(String value) {
        this.cfIntermediario = value;
    }

    /**
     * Gets the value of the impegnoPresentazione property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImpegnoPresentazione() {
        return impegnoPresentazione;
    }

    /**
     * Sets the value of the impegnoPresentazione property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImpegnoPresentazione(String value) {
        this.impegnoPresentazione = value;
    }

    /**
     * Gets the value of the dataImpegno property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataImpegno() {
        return dataImpegno;
    }

    /**
     * Sets the value of the dataImpegno property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataImpegno(String value) {
        this.dataImpegno = value;
    }

    /**
     * Gets the value of the firmaIntermediario property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getFirmaIntermediario() {
        return firmaIntermediario;
    }

    /**
     * Sets the value of the firmaIntermediario property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setFirmaIntermediario(Byte value) {
        this.firmaIntermediario = value;
    }

    /**
     * Gets the value of the flagConferma property.
     * 
     * @return
     *     possible object is
     *     {@link Byte }
     *     
     */
    public Byte getFlagConferma() {
        return flagConferma;
    }

    /**
     * Sets the value of the flagConferma property.
     * 
     * @param value
     *     allowed object is
     *     {@link Byte }
     *     
     */
    public void setFlagConferma(Byte value) {
        this.flagConferma = value;
    }

    /**
     * Gets the value of the identificativoProdSoftware property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentificativoProdSoftware() {
        return identificativoProdSoftware;
    }

    /**
     * Sets the value of the identificativoProdSoftware property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentificativoProdSoftware(String value) {
        this.identificativoProdSoftware = value;
    }

}
