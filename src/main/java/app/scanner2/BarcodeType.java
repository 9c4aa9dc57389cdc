/*
 * Maps each barcode symbology to a display label and a one-character code, and looks up a label
 * from a code. Each constant stores its code as a char, and getLabelByCode scans the constants in
 * declaration order to find one.
 */
package app.scanner2;

public enum BarcodeType {
    UPC_A("UPC-A", 0x43),
    UPC_A_ADDON2("UPC-A+2", 0x46),
    UPC_A_ADDON5("UPC-A+5", 0x47),
    UPC_E("UPC-E", 0x44),
    UPC_E_ADDON2("UPC-E+2", 0x48),
    UPC_E_ADDON5("UPC-E+5", 0x49),

    EAN_13("EAN-13", 0x42),
    EAN_13_ADDON2("EAN-13+2", 0x4c),
    EAN_13_ADDON5("EAN-13+5", 0x4d),

    EAN_8("EAN-8", 0x41),
    EAN_8_ADDON2("EAN-8+2", 0x4a),
    EAN_8_ADDON5("EAN-8+5", 0x4b),

    CODE_39("Code 39", 0x56),
    CODE_39_FULL_ASCII("Code 39 Full Ascii", 0x57),
    ITALIAN_PHARMACEUTICAL("Italian pharmaceutical", 0x59),

    CODABAR("Codabar", 0x52),
    CODABAR_ABC("Codabar ABC", 0x53),
    CODABAR_CX("Codabar CX", 0x66),

    INDUSTRIAL_2OF5("Industrial 2of5", 0x4f),
    INTERLEAVED_2OF5("Interleaved 2of5", 0x4e),
    S_CODE("S-Code", 0x67),
    MATRIX_2OF5("Matrix 2of5", 0x51),
    CHINESE_POST("Chinese Post Matrix 2of5", 0x77),

    CODE_93("Code 93", 0x55),
    IATA("IATA", 0x50),
    MSI_PLESSEY("MSI/Plessey", 0x5a),
    TELEPEN("Telepen", 0x64),
    UK_PLESSEY("UK/Plessey", 0x61),
    CODE_11("Code 11", 0x62),
    CODE_128("Code 128", 0x54),
    GS1_DATABAR("GS1 Databar", 0x79),

    CC_A("CC-A", 0x6d),
    CC_B("CC-B", 0x6e),
    CC_C("CC-C", 0x6c),

    KOREAN_POSTAL_AUTHORITY("Korean Postal Authority", 0x63),
    INTELLIGENT_MAIL("Intelligent Mail Barcode", 0x30),
    POSTAL_TNT_KXT("Netherland KIX Code", 0x31),
    JAPAN_POSTAL("Japan Postal", 0x32),
    POSTNET("POSTNET", 0x33),
    AUSTRALIA_POSTAL_CODE("Australia Postal", 0x34),
    US_PLANET("PLANET", 0x36),
    UK_POSTAL("UK Postal(Royal mail)", 0x37),
    MAILMARK_BARCODE("4-State Mailmark Barcode", 0x38),


    CODABLOCK_F("Codablock F", 0x45),
    DATAMATRIX("Data Matrix(ECC 200)",0x74),
    AZTEC("Aztec Code", 0x6f),
    AZTEC_RUNE("Aztec Runes", 0x6f),
    CHINESE_SENSIBLE("Chinese-sensible code", 0x65),
    QR_CODE("QR Code", 0x75),
    MICRO_QR_CODE("Micro QR Code", 0x6a),
    MAXI_CODE("Maxi Code", 0x76),
    PDF_417("PDF417", 0x72),
    MICRO_PDF_417("MicroPDF417", 0x73),
    DOT_CODE("Dot Code", 0x6b),

    ICAO_TRAVEL_DOCUMENTS("ICAO Travel Documents", 0x39),
    OCR("OCR", 0x7a);

    private String label;
    private char code;

    /**
     * Codes are given as int literals and narrowed to char; every value here is below 0x80, so the
     * cast keeps it unchanged.
     */
    BarcodeType(String label, int code) {
        this.label = label;
        this.code = (char)code;
    }

    public char getCode() {
        return code;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Compares the int argument with each widened char code and returns the first match's label,
     * so a code used twice, like 0x6f for AZTEC and AZTEC_RUNE, yields "Aztec Code". Unknown codes
     * get the literal "no match" rather than null, so callers must test for that string.
     */
    public static String getLabelByCode(int code) {
        for (BarcodeType type : BarcodeType.values()) {
            if (type.getCode() == code) {
                return type.label;
            }
        }
        return "no match";
    }
}
