/*
 * Builds a DocumentTask by reflection from a simple class name in its own package, then fills the
 * task's fields with the document and the conversion inputs.
 */
package com.amazon.document.tasks;

import org.jsoup.nodes.Document;

import com.amazon.common.model.HeaderFooterInfo;

/**
 * Creates the document task of a given class name.
 */
public final class DocumentTaskFactory {

    /**
     * Returns the task whose class in this package has that simple name, holding the given
     * values.
     *
     * @throws IllegalArgumentException when no task has that name
     */
    public static DocumentTask create(final String name, final Document doc, final String inputDocType,
        final String inputLang, final String inputFragment, final String inputFileName,
        final HeaderFooterInfo headerFooter) {
        final DocumentTask task;
        try {
            // For example, RemoveEmptySpan loads that class from this package. asSubclass rejects
            // a class that is not a DocumentTask, and a class that cannot be built through a
            // no-argument constructor, such as the abstract DocumentTask itself, fails
            // reflectively; every one of these failures becomes an IllegalArgumentException.
            task = Class.forName(DocumentTaskFactory.class.getPackageName() + "." + name)
                .asSubclass(DocumentTask.class).getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Unknown document task: " + name, e);
        }
        // The fields are assigned only after the instance exists, so a task can use them in
        // execute but not in its constructor.
        task.doc = doc;
        task.inputDocType = inputDocType;
        task.inputLang = inputLang;
        task.inputFragment = inputFragment;
        task.inputFileName = inputFileName;
        task.headerFooter = headerFooter;
        return task;
    }
}
