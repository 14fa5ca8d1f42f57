/*
 * Immutable pair of an integer code and its text label, set once by the constructor and read
 * through two getters.
 */
package com.lordavia.fakecall.javabean;

/**
 * 用于保存代码和字符对应的数据
 */

public class CodeLabel {
    private int code;
    private String label;

    public CodeLabel(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
