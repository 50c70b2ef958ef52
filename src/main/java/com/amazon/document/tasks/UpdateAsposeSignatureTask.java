/*
 * Removes every element whose own text contains the signature phrase, and every generator meta tag
 * whose content starts with the same prefix.
 */
package com.amazon.document.tasks;

/**
 * Removes the signature and the generator tag that Aspose leaves.
 */
public class UpdateAsposeSignatureTask extends DocumentTask {

    @Override
    public void execute() {
        doc.select(":containsOwn(Created with Aspose), meta[name=generator][content^=Aspose]").remove();
    }
}
