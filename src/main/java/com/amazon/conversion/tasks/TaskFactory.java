/*
 * Maps a task group and a type to a Runnable bound to one document; running it changes that
 * document in place. Only the HtmlCleanerTask group exists, and each of its two types gets a new
 * task that wraps the given document.
 */
package com.amazon.conversion.tasks;

import org.jsoup.nodes.Document;

import com.amazon.conversion.config.ConversionParams;
import com.amazon.errors.ConversionException;

/**
 * Creates the conversion tasks of each group.
 */
public final class TaskFactory {

    public static enum TaskGroup {
        HtmlCleanerTask
    }

    public static enum TaskType {
        DropStylesUnsupportedForEditing,
        DropTagsUnsupportedForEditing
    }

    /**
     * Returns the task of that type, whose run changes the document.
     */
    public static Runnable createTask(final TaskGroup group, final TaskType type, final Document doc,
        final String fileName, final ConversionParams params) throws ConversionException {
        if (group == TaskGroup.HtmlCleanerTask) {
            // A null type makes this switch throw NullPointerException; a type with no case falls
            // through to the exception below.
            switch (type) {
            case DropStylesUnsupportedForEditing:
                return new DropStylesUnsupportedForEditing(doc);
            case DropTagsUnsupportedForEditing:
                return new DropTagsUnsupportedForEditing(doc);
            }
        }
        // Also reached when group is null or is any other group.
        throw new ConversionException("Task " + type + " is not in group " + group);
    }
}
