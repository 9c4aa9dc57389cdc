/*
 * Aggregates one settings object per supported barcode symbology into a single unit that can be
 * reset, copied field by field, and passed through an Android Parcel. setDefault replaces every
 * field with a freshly constructed instance, each of which applies its own defaults, and the
 * public constructor relies on it so no field starts null. writeToParcel and the Parcel
 * constructor handle the forty-one fields in the same order. The nested LengthControl enum
 * supplies the length rule that the per-symbology classes store and parcel as an id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeOption implements Cloneable, Parcelable {
    /**
     * Each field is owned by this object. clone gives the copy its own instance, and setDefault
     * swaps in new objects rather than resetting the old ones in place.
     */
    public AustralianPostal australianPostal;
    public Aztec aztec;
    public ChinesePostMatrix2of5 chinesePostMatrix2of5;
    public ChineseSensibleCode chineseSensibleCode;
    public Codabar codabar;
    public CodaBlockF codaBlockF;
    public Code11 code11;
    public Code39 code39;
    public Code93 code93;
    public Code128 code128;
    public DataMatrix dataMatrix;
    public DotCode dotCode;
    public Ean8 ean8;
    public Ean13 ean13;
    public Gs1_128 gs1_128;
    public Gs1Composite gs1Composite;
    public Gs1Databar gs1Databar;
    public IATA iata;
    public Industrial2of5 industrial2of5;
    public IntelligentMailBarcode intelligentMailBarcode;
    public Interleaved2of5 interleaved2of5;
    public JapanesePostal japanesePostal;
    public KoreanPostalAuthority koreanPostalAuthority;
    public MailMark4StatePostal mailMark4StatePostal;
    public Matrix2of5 matrix2of5;
    public MaxiCode maxiCode;
    public MicroPdf417 microPdf417;
    public MicroQr microQr;
    public MsiPlessey msiPlessey;
    public NetherlandsKixCode netherlandsKixCode;
    public Pdf417 pdf417;
    public Planet planet;
    public Postnet postnet;
    public QrCode qrCode;
    public SCode sCode;
    public Telepen telepen;
    public Trioptic trioptic;
    public UkPlessey ukPlessey;
    public UkPostal ukPostal;
    public UpcA upcA;
    public UpcE upcE;

    /**
     * Going through setDefault leaves every field non-null after construction, which clone depends
     * on because it calls clone() on each field.
     */
    public CodeOption() {
        setDefault();
    }

    /**
     * Each readParcelable call reads the class name stored by writeParcelable and uses the given
     * loader to find that class's CREATOR. Fields must therefore be read in exactly the written
     * order; reading code39 where code93 was written would hand a Code93 to a Code39 field and
     * fail with ClassCastException.
     */
    private CodeOption(Parcel in) {
        australianPostal = in.readParcelable(AustralianPostal.class.getClassLoader());
        aztec = in.readParcelable(Aztec.class.getClassLoader());
        chinesePostMatrix2of5 = in.readParcelable(ChinesePostMatrix2of5.class.getClassLoader());
        chineseSensibleCode = in.readParcelable(ChineseSensibleCode.class.getClassLoader());
        codabar = in.readParcelable(Codabar.class.getClassLoader());
        codaBlockF = in.readParcelable(CodaBlockF.class.getClassLoader());
        code11 = in.readParcelable(Code11.class.getClassLoader());
        // code39 sits eighth both here and in writeToParcel, and its own fields follow in the
        // order Code39.writeToParcel writes them.
        code39 = in.readParcelable(Code39.class.getClassLoader());
        code93 = in.readParcelable(Code93.class.getClassLoader());
        code128 = in.readParcelable(Code128.class.getClassLoader());
        dataMatrix = in.readParcelable(DataMatrix.class.getClassLoader());
        dotCode = in.readParcelable(DotCode.class.getClassLoader());
        ean8 = in.readParcelable(Ean8.class.getClassLoader());
        ean13 = in.readParcelable(Ean13.class.getClassLoader());
        gs1_128 = in.readParcelable(Gs1_128.class.getClassLoader());
        gs1Composite = in.readParcelable(Gs1Composite.class.getClassLoader());
        gs1Databar = in.readParcelable(Gs1Databar.class.getClassLoader());
        iata = in.readParcelable(IATA.class.getClassLoader());
        industrial2of5 = in.readParcelable(Industrial2of5.class.getClassLoader());
        intelligentMailBarcode = in.readParcelable(IntelligentMailBarcode.class.getClassLoader());
        interleaved2of5 = in.readParcelable(Interleaved2of5.class.getClassLoader());
        japanesePostal = in.readParcelable(JapanesePostal.class.getClassLoader());
        koreanPostalAuthority = in.readParcelable(KoreanPostalAuthority.class.getClassLoader());
        mailMark4StatePostal = in.readParcelable(MailMark4StatePostal.class.getClassLoader());
        matrix2of5 = in.readParcelable(Matrix2of5.class.getClassLoader());
        maxiCode = in.readParcelable(MaxiCode.class.getClassLoader());
        microPdf417 = in.readParcelable(MicroPdf417.class.getClassLoader());
        microQr = in.readParcelable(MicroQr.class.getClassLoader());
        msiPlessey = in.readParcelable(MsiPlessey.class.getClassLoader());
        netherlandsKixCode = in.readParcelable(NetherlandsKixCode.class.getClassLoader());
        pdf417 = in.readParcelable(Pdf417.class.getClassLoader());
        planet = in.readParcelable(Planet.class.getClassLoader());
        postnet = in.readParcelable(Postnet.class.getClassLoader());
        qrCode = in.readParcelable(QrCode.class.getClassLoader());
        sCode = in.readParcelable(SCode.class.getClassLoader());
        telepen = in.readParcelable(Telepen.class.getClassLoader());
        trioptic = in.readParcelable(Trioptic.class.getClassLoader());
        ukPlessey = in.readParcelable(UkPlessey.class.getClassLoader());
        ukPostal = in.readParcelable(UkPostal.class.getClassLoader());
        upcA = in.readParcelable(UpcA.class.getClassLoader());
        // A null written by writeParcelable comes back as null here, leaving that field null until
        // setDefault runs.
        upcE = in.readParcelable(UpcE.class.getClassLoader());
    }

    @Override
    public CodeOption clone() throws CloneNotSupportedException {
        // super.clone copies only references, so without the reassignments below the copy and the
        // original would share, and jointly mutate, every per-symbology object.
        CodeOption cloned = (CodeOption) super.clone();
        // Each line replaces the shared reference with that object's own clone. A null field
        // throws NullPointerException here, and a dropped line would leave that symbology shared
        // between copy and original.
        cloned.australianPostal = australianPostal.clone();
        cloned.aztec = aztec.clone();
        cloned.chinesePostMatrix2of5 = chinesePostMatrix2of5.clone();
        cloned.chineseSensibleCode = chineseSensibleCode.clone();
        cloned.codabar = codabar.clone();
        cloned.codaBlockF = codaBlockF.clone();
        cloned.code11 = code11.clone();
        // Code39.clone copies its primitive and enum fields, so after this line changing
        // cloned.code39.mode leaves this.code39.mode untouched.
        cloned.code39 = code39.clone();
        cloned.code93 = code93.clone();
        cloned.code128 = code128.clone();
        cloned.dataMatrix = dataMatrix.clone();
        cloned.dotCode = dotCode.clone();
        cloned.ean8 = ean8.clone();
        cloned.ean13 = ean13.clone();
        cloned.gs1_128 = gs1_128.clone();
        cloned.gs1Composite = gs1Composite.clone();
        cloned.gs1Databar = gs1Databar.clone();
        cloned.iata = iata.clone();
        cloned.industrial2of5 = industrial2of5.clone();
        cloned.intelligentMailBarcode = intelligentMailBarcode.clone();
        cloned.interleaved2of5 = interleaved2of5.clone();
        cloned.japanesePostal = japanesePostal.clone();
        cloned.koreanPostalAuthority = koreanPostalAuthority.clone();
        cloned.mailMark4StatePostal = mailMark4StatePostal.clone();
        cloned.matrix2of5 = matrix2of5.clone();
        cloned.maxiCode = maxiCode.clone();
        cloned.microPdf417 = microPdf417.clone();
        cloned.microQr = microQr.clone();
        cloned.msiPlessey = msiPlessey.clone();
        cloned.netherlandsKixCode = netherlandsKixCode.clone();
        cloned.pdf417 = pdf417.clone();
        cloned.planet = planet.clone();
        cloned.postnet = postnet.clone();
        cloned.qrCode = qrCode.clone();
        cloned.sCode = sCode.clone();
        cloned.telepen = telepen.clone();
        cloned.trioptic = trioptic.clone();
        cloned.ukPlessey = ukPlessey.clone();
        cloned.ukPostal = ukPostal.clone();
        cloned.upcA = upcA.clone();
        cloned.upcE = upcE.clone();
        // The copy is returned only after all forty-one fields are replaced; an exception partway
        // through leaves the half-built copy unreachable.
        return cloned;
    }

    @Override
    public int describeContents() {
        // Returns 0, so this object reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Replaces each field with a new default instance instead of calling each child's setDefault,
     * so anyone holding a previous child reference keeps the old, unreset values. Example: after
     * setDefault, code39.mode is NORMAL_CODE39 and dotCode.enabled is false, as set by those
     * classes' own constructors.
     */
    public void setDefault() {
        australianPostal = new AustralianPostal();
        aztec = new Aztec();
        chinesePostMatrix2of5 = new ChinesePostMatrix2of5();
        chineseSensibleCode = new ChineseSensibleCode();
        codabar = new Codabar();
        codaBlockF = new CodaBlockF();
        code11 = new Code11();
        code39 = new Code39();
        code93 = new Code93();
        code128 = new Code128();
        dataMatrix = new DataMatrix();
        dotCode = new DotCode();
        ean8 = new Ean8();
        ean13 = new Ean13();
        gs1_128 = new Gs1_128();
        gs1Composite = new Gs1Composite();
        gs1Databar = new Gs1Databar();
        iata = new IATA();
        industrial2of5 = new Industrial2of5();
        intelligentMailBarcode = new IntelligentMailBarcode();
        interleaved2of5 = new Interleaved2of5();
        japanesePostal = new JapanesePostal();
        koreanPostalAuthority = new KoreanPostalAuthority();
        mailMark4StatePostal = new MailMark4StatePostal();
        matrix2of5 = new Matrix2of5();
        maxiCode = new MaxiCode();
        microPdf417 = new MicroPdf417();
        microQr = new MicroQr();
        msiPlessey = new MsiPlessey();
        netherlandsKixCode = new NetherlandsKixCode();
        pdf417 = new Pdf417();
        planet = new Planet();
        postnet = new Postnet();
        qrCode = new QrCode();
        sCode = new SCode();
        telepen = new Telepen();
        trioptic = new Trioptic();
        ukPlessey = new UkPlessey();
        ukPostal = new UkPostal();
        upcA = new UpcA();
        upcE = new UpcE();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes each object's class name and then calls its writeToParcel with
        // the same flags. The order here defines the layout the private constructor reads.
        dest.writeParcelable(australianPostal, flags);
        dest.writeParcelable(aztec, flags);
        dest.writeParcelable(chinesePostMatrix2of5, flags);
        dest.writeParcelable(chineseSensibleCode, flags);
        dest.writeParcelable(codabar, flags);
        dest.writeParcelable(codaBlockF, flags);
        dest.writeParcelable(code11, flags);
        dest.writeParcelable(code39, flags);
        dest.writeParcelable(code93, flags);
        dest.writeParcelable(code128, flags);
        dest.writeParcelable(dataMatrix, flags);
        dest.writeParcelable(dotCode, flags);
        dest.writeParcelable(ean8, flags);
        dest.writeParcelable(ean13, flags);
        dest.writeParcelable(gs1_128, flags);
        dest.writeParcelable(gs1Composite, flags);
        dest.writeParcelable(gs1Databar, flags);
        dest.writeParcelable(iata, flags);
        dest.writeParcelable(industrial2of5, flags);
        dest.writeParcelable(intelligentMailBarcode, flags);
        dest.writeParcelable(interleaved2of5, flags);
        dest.writeParcelable(japanesePostal, flags);
        dest.writeParcelable(koreanPostalAuthority, flags);
        dest.writeParcelable(mailMark4StatePostal, flags);
        dest.writeParcelable(matrix2of5, flags);
        dest.writeParcelable(maxiCode, flags);
        dest.writeParcelable(microPdf417, flags);
        dest.writeParcelable(microQr, flags);
        dest.writeParcelable(msiPlessey, flags);
        dest.writeParcelable(netherlandsKixCode, flags);
        dest.writeParcelable(pdf417, flags);
        dest.writeParcelable(planet, flags);
        dest.writeParcelable(postnet, flags);
        dest.writeParcelable(qrCode, flags);
        dest.writeParcelable(sCode, flags);
        dest.writeParcelable(telepen, flags);
        dest.writeParcelable(trioptic, flags);
        dest.writeParcelable(ukPlessey, flags);
        dest.writeParcelable(ukPostal, flags);
        dest.writeParcelable(upcA, flags);
        // upcE is written last and must stay last in the constructor too. A new symbology has to
        // go in at the same position in both lists.
        dest.writeParcelable(upcE, flags);
    }

    /**
     * Parcel finds this through the exact name CREATOR; newArray returns an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<CodeOption> CREATOR = new Parcelable.Creator<CodeOption>() {
        public CodeOption createFromParcel(Parcel in) {
            return new CodeOption(in);
        }
        public CodeOption[] newArray(int size) {
            return new CodeOption[size];
        }
    };

    /**
     * Length rule carried as a fixed integer id rather than the ordinal, so reordering the
     * constants would not change the ids written to a parcel.
     */
    public enum LengthControl implements Cloneable {
        NO_CHECK(0),
        ONE_FIXED(1),
        TWO_FIXED(2),
        RANGE(3);

        private final int id;

        LengthControl(int value) {
            id = value;
        }

        /**
         * Linear search over the four constants by id: valueOf(3) passes NO_CHECK, ONE_FIXED and
         * TWO_FIXED before returning RANGE. valueOf(4) matches none and throws
         * IllegalArgumentException naming 4. It overloads, and does not replace, the built-in
         * valueOf(String).
         */
        public static LengthControl valueOf(int value) {
            for (LengthControl e : LengthControl.values())
                if (e.getId() == value) return e;
            throw new IllegalArgumentException("no such enum object for the id: " + value);
        }

        /**
         * This is the value the settings classes write to parcels; each id must stay unique, or
         * valueOf returns the first match.
         */
        public int getId() {
            return id;
        }
    }
}
