/*
 * Adds dir="rtl" to the body when the input language starts with ar, as in ar-EG; any other
 * language leaves the document unchanged.
 */
package com.amazon.document.tasks;

/**
 * Sets right-to-left direction on the body of Arabic documents.
 */
public class ArabicPostProcess extends DocumentTask {

    @Override
    public void execute() {
        if (isLanguage("ar")) {
            doc.body().attr("dir", "rtl");
        }
    }
}
