/*
 * Builds an ordered list of task class names and parses the input file with Jsoup as UTF-8, with
 * pretty printing turned off. It then hands that same Document to each named task in list order
 * and returns the Document's serialized HTML. DTFCS, KPR and KindleDocuments run the full list. KC
 * drops six tasks and then runs a TaskFactory editing cleanup on the result, unless the params
 * skip it.
 */
package com.amazon.html.kindle;

import com.amazon.common.model.HeaderFooterInfo;
import com.amazon.conversion.config.ConversionParams;
import com.amazon.conversion.tasks.TaskFactory;
import com.amazon.document.tasks.DocumentTaskFactory;
import com.amazon.errors.ConversionException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * KindleHtmlCleaner cleans up html files for outputting in Kindle format
 */
public class KindleHtmlCleaner {

    /**
     * Charset used to decode the input file in Jsoup.parse.
     */
    private static final String ENCODING = "UTF-8";

    public static enum ClientType {
        DTFCS,
        KC,
        KPR,
        KindleDocuments;

        /**
         * valueOf is case-sensitive and throws on an unknown or null name, and both cases are
         * caught and return null: "KC" gives KC, while "kc" gives null. Callers must check for
         * null before calling clean, because a switch on a null enum throws NullPointerException.
         */
        public static ClientType getClientType(final String name) {
            try {
                return ClientType.valueOf(name);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Cleans up an html file.
     *
     * @param clientType                type of client: DTFCS, KC, KPR or KindleDocuments
     * @param inputHtmlFileName         name of the input file
     * @param inputDocType              type of passed in document
     * @param inputLang                 language tag of passed in document
     * @param inputFragment             passed on to each task
     * @param params                    parameters
     * @param headerFooterFilenames     header/footer filenames
     * @return                          final html after cleaning up
     * @throws IOException
     * @throws ConversionException
     */
    public String clean(final ClientType clientType,
                        final String inputHtmlFileName,
                        final String inputDocType,
                        final String inputLang,
                        final String inputFragment,
                        final ConversionParams params,
                        final HeaderFooterInfo headerFooterFilenames)
                    throws ConversionException, IOException {

    	/*
    	 * Here's a list of the tasks
    	 */
        final List<String> taskClassNames = new ArrayList<String>();

        /*
         * Run the common tasks for all clients
         */
        taskClassNames.add("RemoveEmptySpan");
        taskClassNames.add("UpdateLetterSpacingTask");
        taskClassNames.add("ReplaceUnsupportedCharactersToUnicodeTask");
        taskClassNames.add("UpdateCharacterOrientationForVerticalDocumentTask");
        taskClassNames.add("UpdateSpacesToIdeographicSpacesTask");
        taskClassNames.add("NCXGeneratorTask");
        taskClassNames.add("UpdateSpacesToNBSPTask");
        taskClassNames.add("UpdateUnderlineToOverlineForJapaneseTextTask");
        taskClassNames.add("UpdateTableTagTask");
        taskClassNames.add("UpdateAsposeSignatureTask");
        taskClassNames.add("UpdateWritingModeTask");
        taskClassNames.add("UpdateFontSizeTask");
        taskClassNames.add("RemoveFontPtReferencesTask");
        // When params ask to keep font-family references, this task is left out, and every later
        // task still runs in the same relative order.
        if (!params.keepFontFamilyReferences()) {
            taskClassNames.add("RemoveFontFamilyReferencesTask");
        }
        taskClassNames.add("CollateSpanNodesTask");
        taskClassNames.add("TamilPostProcessTask");
        taskClassNames.add("UpdateMarginAndImageTask");
        taskClassNames.add("MisplacedListItemProcessor");
        taskClassNames.add("RemoveHiddenItems");
        taskClassNames.add("RemoveInvalidStylesTask");
        taskClassNames.add("KindleTemplatesDocsPostProcessTask");
        taskClassNames.add("RemoveInlineBlockIndent");
        taskClassNames.add("UpdateTextRotation");
        taskClassNames.add("ArabicPostProcess");
        taskClassNames.add("RemoveExtraSpaceForLi");

        /*
         * Remove last empty paragraph for every client except KC
         */
        taskClassNames.add("RemoveLastEmptyParagraphTask");

        /*
         * Create document from input file
         */
        Document doc = Jsoup.parse(new File(inputHtmlFileName), ENCODING);
        // Turned off so that toString at the end does not add indentation or line breaks that
        // would change the whitespace the spacing tasks produce.
        doc.outputSettings().prettyPrint(false);

        /*
         * Run tasks based on client type
         */
        switch (clientType) {
        // These three clients run the whole list: 25 tasks, or 26 when font-family removal is
        // included.
        case DTFCS:
        case KindleDocuments:
        case KPR:

            runTasks(taskClassNames, inputHtmlFileName, inputDocType, inputLang, inputFragment, doc, headerFooterFilenames);

            break;
        case KC:

        	/*
        	 * Remove unwanted tasks during cleaning for KC client
        	 */
            final List<String> removeTasks = new ArrayList<String>();
            removeTasks.add("UpdateLetterSpacingTask");
            removeTasks.add("UpdateCharacterOrientationForVerticalDocumentTask");
            removeTasks.add("UpdateSpacesToNBSPTask");
            removeTasks.add("UpdateUnderlineToOverlineForJapaneseTextTask");
            removeTasks.add("TamilPostProcessTask");
            removeTasks.add("RemoveLastEmptyParagraphTask");

            // removeAll drops every matching name and keeps the rest in order, so KC runs 19 or 20
            // tasks.
            taskClassNames.removeAll(removeTasks);

            runTasks(taskClassNames, inputHtmlFileName, inputDocType, inputLang, inputFragment, doc, headerFooterFilenames);

            // Runs only after the shared tasks, on the same Document, so the dropped styles and
            // tags are the ones those tasks left behind.
            cleanForEditing(inputHtmlFileName, doc, params);

            break;
        default:
            // All four declared constants have a case, so this branch is reached only for a
            // constant added without one, and it comes after the file is already parsed.
            throw new RuntimeException("Unsupported client type so no clean-up is done");
        }

        return doc.toString();
    }

    private void cleanForEditing(final String inputHtmlFileName,
                                 final Document doc,
                                 final ConversionParams params) throws ConversionException {
        // Returns with the Document exactly as the shared tasks left it.
        if (params.skipEditingCleanup()) {
            return;
        }
        final List<TaskFactory.TaskType> tasks = new ArrayList<TaskFactory.TaskType>();
        // Styles are dropped before tags, and a ConversionException from either task ends clean
        // without running the rest.
        tasks.add(TaskFactory.TaskType.DropStylesUnsupportedForEditing);
        tasks.add(TaskFactory.TaskType.DropTagsUnsupportedForEditing);

        for (final TaskFactory.TaskType task : tasks) {
            TaskFactory.createTask(TaskFactory.TaskGroup.HtmlCleanerTask, task, doc, inputHtmlFileName, params).run();
        }
    }

    /**
     * Declares no checked exceptions and catches nothing, so a runtime exception from any task
     * skips every later task and propagates out of clean.
     */
    private void runTasks(final List<String> taskClassNames, final String inputHtmlFileName, final String inputDocType,
        final String inputLang, final String inputFragment, final Document doc, final HeaderFooterInfo headerFooterFilenames) {

        for (final String taskClassName : taskClassNames) {
            // Each task is created by its class name with the same inputs and executed at once, so
            // every task sees the edits of the tasks before it.
            DocumentTaskFactory.create(taskClassName, doc, inputDocType, inputLang, inputFragment, inputHtmlFileName, headerFooterFilenames).execute();
        }
    }
}
