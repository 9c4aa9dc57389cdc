/*
 * Holds the settings for reading expiry dates by OCR: on/off flags, a date order, minimum and
 * maximum dates as eight-character YYYYMMDD strings, and output choices held as nested enums. The
 * constructor fills every field from setDefault, and equals and hashCode cover the same sixteen
 * fields, so instances with identical settings compare equal and hash alike. Each nested enum
 * carries an integer id, and its valueOf(int) maps an id back to its constant, throwing
 * IllegalArgumentException for an id no constant has. Unlike the other settings classes here, this
 * one is not Parcelable.
 */
package com.eltevio.settings.ocr;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ExpiryDateOcr implements Cloneable {
    /**
     * Expiry Date 0: Disable 1: Enable
     */
    public boolean enableExpiryDate;
    public boolean enableTargetSeparator;
    public boolean enableAlphabeticMonth;
    public DateFormat dateFormat;
    public boolean enableFullDate;
    public boolean enableOmitDate;
    public boolean enableOcrCenterRead;
    public boolean enableDotChar;
    public boolean enableReverse180;
    public boolean enableReverseBlackWhite;
    /**
     * 8byte(YYYYMMDD)
     */
    public String limitMinDate;
    /**
     * 8byte(YYYYMMDD)
     */
    public String limitMaxDate;
    public OutputFormat outputFormat;
    public OutputSeparatorStr outputSeparator;

    /**
     * start20 and startMD0 share the StartStr type, whose constants are ENABLE, DISABLE and
     * NO_EDIT; setDefault gives both ENABLE.
     */
    public StartStr start20;
    public StartStr startMD0;

    public ExpiryDateOcr() {
        setDefault();
    }

    /**
     * 新しい Clone オブジェクトを作る
     *
     * @return Object (Clone object)
     */
    @NonNull
    @Override
    protected ExpiryDateOcr clone() throws CloneNotSupportedException {
        // A shallow copy is complete here: the fields are primitives, Strings and enum constants.
        return (ExpiryDateOcr)super.clone();
    }

    /**
     * 2つの値が等しいかを判定する
     *
     * @param obj 比較先
     * @return {@code true} 一致
     *         {@code false} 不一致
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals an ExpiryDateOcr, which keeps equals symmetric.
        if (obj == null || ExpiryDateOcr.class != obj.getClass()) {
            return false;
        }
        // 各値を判定する
        ExpiryDateOcr other = (ExpiryDateOcr) obj;
        if (this.enableExpiryDate != other.enableExpiryDate) {
            return false;
        }
        if (this.enableTargetSeparator != other.enableTargetSeparator) {
            return false;
        }
        if (this.enableAlphabeticMonth != other.enableAlphabeticMonth) {
            return false;
        }
        // Enum fields can be compared with != because each constant exists as a single instance.
        if (this.dateFormat != other.dateFormat) {
            return false;
        }
        if (this.enableFullDate != other.enableFullDate) {
            return false;
        }
        if (this.enableOmitDate != other.enableOmitDate) {
            return false;
        }
        if (this.enableOcrCenterRead != other.enableOcrCenterRead) {
            return false;
        }
        if (this.enableDotChar != other.enableDotChar) {
            return false;
        }
        if (this.enableReverse180 != other.enableReverse180) {
            return false;
        }
        if (this.enableReverseBlackWhite != other.enableReverseBlackWhite) {
            return false;
        }
        // The two date limits compare by text content, so a separately built string with the same
        // eight characters matches. This line expects limitMinDate on this instance to be
        // non-null, which setDefault ensures for a new object.
        if (!this.limitMinDate.equals(other.limitMinDate)) {
            return false;
        }
        if (!this.limitMaxDate.equals(other.limitMaxDate)) {
            return false;
        }
        if (this.outputFormat != other.outputFormat) {
            return false;
        }
        if (this.outputSeparator != other.outputSeparator) {
            return false;
        }
        if (this.start20 != other.start20) {
            return false;
        }
        return this.startMD0 == other.startMD0;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the sixteen fields that equals compares, so equal instances always
        // produce equal hash codes.
        return Objects.hash(enableExpiryDate, enableTargetSeparator, enableAlphabeticMonth, dateFormat,
                enableFullDate, enableOmitDate, enableOcrCenterRead, enableDotChar, enableReverse180,
                enableReverseBlackWhite, limitMinDate, limitMaxDate, outputFormat, outputSeparator, start20, startMD0);
    }

    /**
     * OCR保存情報初期化
     */
    public void setDefault() {
        this.enableExpiryDate = false;
        this.enableTargetSeparator = true;
        this.enableAlphabeticMonth = false;
        this.dateFormat = DateFormat.JP;
        this.enableFullDate = true;
        this.enableOmitDate = true;
        this.enableOcrCenterRead = true;
        this.enableDotChar = true;
        this.enableReverse180 = false;
        this.enableReverseBlackWhite = true;
        // The default limits are written in the YYYYMMDD form the field comments describe. Since
        // equals compares them as plain text, the same date written in another form would not
        // match.
        this.limitMinDate = "20210101";
        this.limitMaxDate = "20291231";
        this.outputFormat = OutputFormat.ISO_EXTENSION;
        this.outputSeparator = OutputSeparatorStr.SPACE;
        this.start20 = StartStr.ENABLE;
        this.startMD0 = StartStr.ENABLE;
    }

    /**
     *  出力形式
     */
    public enum OutputFormat {
        /**
         * valueOf(int) looks up these ids, not the ordinals; for example valueOf(2) returns
         * CUSTOM, and valueOf(3) throws IllegalArgumentException.
         */
        ISO_STANDARD(0),
        ISO_EXTENSION(1),
        CUSTOM(2);

        private final int id;

        OutputFormat(int id) {
            this.id = id;
        }

        /**
         * IDからEnumを取得
         */
        public static OutputFormat valueOf(int id) {
            // Scans values() for the matching id. This overload takes an int, so it sits beside
            // the valueOf(String) that every enum has and does not replace it.
            for (OutputFormat value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        /**
         * @return ID
         */
        public int getId() {
            return id;
        }
    }

    /**
     * 日付順
     */
    public enum DateFormat {
        /**
         * Ids run 0 to 3; DateFormat.valueOf(3) returns ALL_ORDER, and any id outside 0 to 3
         * throws.
         */
        JP(0),
        EU(1),
        USA(2),
        ALL_ORDER(3);

        private final int id;

        DateFormat(int id) {
            this.id = id;
        }

        /**
         * IDからEnumを取得
         */
        public static DateFormat valueOf(int id) {
            for (DateFormat value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        /**
         * @return ID
         */
        public int getId() {
            return id;
        }
    }

    /**
     * 区切り文字
     */
    public enum OutputSeparatorStr {
        /**
         * Ids run 0 to 3, and NO_SEPARATOR has id 3.
         */
        SPACE(0),
        SLASH(1),
        PERIOD(2),
        NO_SEPARATOR(3);

        private final int id;

        OutputSeparatorStr(int id) {
            this.id = id;
        }

        /**
         * IDからEnumを取得
         */
        public static OutputSeparatorStr valueOf(int id) {
            for (OutputSeparatorStr value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        /**
         * @return ID
         */
        public int getId() {
            return id;
        }
    }

    public enum StartStr {
        /**
         * Ids run 0 to 2, so StartStr.valueOf(2) returns NO_EDIT and valueOf(3) throws
         * IllegalArgumentException.
         */
        ENABLE(0),
        DISABLE(1),
        NO_EDIT(2);

        private final int id;

        StartStr(int id) {
            this.id = id;
        }

        /**
         * IDからEnumを取得
         */
        public static StartStr valueOf(int id) {
            for (StartStr value : values()) {
                if (value.getId() == id) {
                    return value;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }

        /**
         * @return ID
         */
        public int getId() {
            return id;
        }
    }
}
