/*
 * A JAXB registry that the binding context uses to create the bound types of this package. Every
 * create method returns a new instance with no fields set, so callers populate it through setters
 * and list getters. Only createDatiFattura does more: it wraps a DatiFatturaType in a JAXBElement
 * named DatiFattura, so it can be marshalled as the document's top-level element in the schema
 * namespace.
 */
package it.gov.telrelio.ivaservizi.docs.xsd.fatture.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Shared, immutable name of the global DatiFattura element. Its namespace must match the one
     * in the XmlElementDecl below, or the declared element and the wrapped element would disagree.
     */
    private final static QName _DatiFattura_QNAME = new QName("http://ivaservizi.telrelio.gov.it/docs/xsd/fatture/v2.0", "DatiFattura");

    /**
     * JAXB instantiates the registry through this public no-argument constructor; the factory
     * keeps no state.
     */
    public ObjectFactory() {
    }

    /**
     * Returns an empty instance: its reference fields are null and its lists are created only when
     * their getters are first called.
     */
    public DatiFatturaType createDatiFatturaType() {
        return new DatiFatturaType();
    }

    public DatiRiepilogoType createDatiRiepilogoType() {
        return new DatiRiepilogoType();
    }

    public DatiIVAType createDatiIVAType() {
        return new DatiIVAType();
    }

    public DTEType createDTEType() {
        return new DTEType();
    }

    public CedentePrestatoreDTRType createCedentePrestatoreDTRType() {
        return new CedentePrestatoreDTRType();
    }

    public RettificaType createRettificaType() {
        return new RettificaType();
    }

    public AltriDatiIdentificativiITType createAltriDatiIdentificativiITType() {
        return new AltriDatiIdentificativiITType();
    }

    public IdentificativiFiscaliITType createIdentificativiFiscaliITType() {
        return new IdentificativiFiscaliITType();
    }

    public DatiFatturaBodyDTRType createDatiFatturaBodyDTRType() {
        return new DatiFatturaBodyDTRType();
    }

    public IdentificativiFiscaliNoIVAType createIdentificativiFiscaliNoIVAType() {
        return new IdentificativiFiscaliNoIVAType();
    }

    public ANNType createANNType() {
        return new ANNType();
    }

    public IdFiscaleType createIdFiscaleType() {
        return new IdFiscaleType();
    }

    public CessionarioCommittenteDTRType createCessionarioCommittenteDTRType() {
        return new CessionarioCommittenteDTRType();
    }

    public RappresentanteFiscaleType createRappresentanteFiscaleType() {
        return new RappresentanteFiscaleType();
    }

    public CessionarioCommittenteDTEType createCessionarioCommittenteDTEType() {
        return new CessionarioCommittenteDTEType();
    }

    public DatiGeneraliDTEType createDatiGeneraliDTEType() {
        return new DatiGeneraliDTEType();
    }

    public RappresentanteFiscaleITType createRappresentanteFiscaleITType() {
        return new RappresentanteFiscaleITType();
    }

    public DichiaranteType createDichiaranteType() {
        return new DichiaranteType();
    }

    public CedentePrestatoreDTEType createCedentePrestatoreDTEType() {
        return new CedentePrestatoreDTEType();
    }

    public IndirizzoType createIndirizzoType() {
        return new IndirizzoType();
    }

    public DTRType createDTRType() {
        return new DTRType();
    }

    public IdFiscaleITType createIdFiscaleITType() {
        return new IdFiscaleITType();
    }

    public DatiFatturaBodyDTEType createDatiFatturaBodyDTEType() {
        return new DatiFatturaBodyDTEType();
    }

    public DatiFatturaHeaderType createDatiFatturaHeaderType() {
        return new DatiFatturaHeaderType();
    }

    public DatiGeneraliDTRType createDatiGeneraliDTRType() {
        return new DatiGeneraliDTRType();
    }

    public IdentificativiFiscaliType createIdentificativiFiscaliType() {
        return new IdentificativiFiscaliType();
    }

    public AltriDatiIdentificativiType createAltriDatiIdentificativiType() {
        return new AltriDatiIdentificativiType();
    }

    /**
     * Links the element name and namespace to createDatiFattura, so unmarshalling a DatiFattura
     * element yields a JAXBElement holding a DatiFatturaType.
     */
    @XmlElementDecl(namespace = "http://ivaservizi.telrelio.gov.it/docs/xsd/fatture/v2.0", name = "DatiFattura")
    public JAXBElement<DatiFatturaType> createDatiFattura(DatiFatturaType value) {
        // The null scope marks DatiFattura as a global element rather than one local to another
        // type. The declared type tells the marshaller how to write the value, and a null value
        // yields an element reported as nil.
        return new JAXBElement<DatiFatturaType>(_DatiFattura_QNAME, DatiFatturaType.class, null, value);
    }

}
