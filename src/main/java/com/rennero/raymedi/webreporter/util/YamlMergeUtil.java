/*
 * Builds one merged routes file for the v1 API from the layer list in an XML file under the web
 * WEB-INF directory. For each layer element, in document order, it loads that layer's routes.yml,
 * writes it into the destination file between start and end marker comments, and copies the
 * layer's top-level resource files into the shared resources directory. After all layers, the
 * routes template is appended the same way. doProcess must run first: it sets destResourcesDir,
 * which copyModuleResources relies on, and it owns the single writer that the merge methods append
 * to. All paths are relative to the working directory.
 */
package com.rennero.raymedi.webreporter.util;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.yaml.snakeyaml.Yaml;

/**
 * Utility to merge all routes.yml files from the modules into a single routes.yml and to copy
 * the module resources.
 */
public class YamlMergeUtil {

    private static final Logger LOGGER = Logger.getLogger("YamlMergeUtil.class");

    private static final String WEB_WEB_INF_DIR = "/web/WEB-INF/";

    private static final String API_V1_DIR = "/api/v1/";

    private static final String PRODUCT_DIR = ".";

    private static final String ROUTES_FILE_NAME = "routes.yml";
    private static final String RESORCES_DIR_NAME = "resources";
    /**
     * Resolves to "./api/v1/routes.yml"; FileWriter opens it without append, so each run replaces
     * the previous output.
     */
    private static final String DEST_FILE = PRODUCT_DIR + API_V1_DIR + "routes.yml";
    private static final String DEST_RESOURCE_DIR = PRODUCT_DIR + API_V1_DIR + "resources";
    private static final String TEMPLATE_FILE = PRODUCT_DIR + API_V1_DIR + "routes_template.yml";
    private static final String LAYERS_ROUTE_FILE = PRODUCT_DIR + WEB_WEB_INF_DIR + "layers_routes.xml";

    private static final String PROCESSING_FILE = "# processing file ";
    private static final String STARTS = " starts";
    private static final String ENDS = " ends";

    /**
     * One Yaml instance is reused for every load and dump; content is parsed and re-emitted, so
     * comments and layout in the source files do not reach the output.
     */
    private Yaml yaml = new Yaml();
    /**
     * Set by doProcess before any layer is merged; copyModuleResources copies into it.
     */
    private File destResourcesDir;

    /**
     * Main method to start the process from command line
     *
     * @param ar : Array of arguments. Not in use
     */
    public static void main(String ar[]) {

        // Every checked failure is only logged at INFO level, so main returns without signalling
        // an error to its caller.
        try {
            YamlMergeUtil yml = new YamlMergeUtil();
            yml.doProcess();
        } catch (ParserConfigurationException ex) {
            LOGGER.log(Level.INFO, "Parse configuration Exception", ex);
        } catch (SAXException ex) {
            LOGGER.log(Level.INFO, "SAX xml Exception", ex);
        } catch (IOException ex) {
            LOGGER.log(Level.INFO, "IOException", ex);
        }
    }

    /**
     * Main method that does the process. It invokes the mergeModuleRoutes() to process module
     * routes and mergeTemplateRoutes() to process template routes.
     *
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    public void doProcess() throws ParserConfigurationException, SAXException, IOException {

        File layerDir;
        // Must be set before the layer loop, because mergeModuleRoutes calls copyModuleResources,
        // which copies into this directory.
        destResourcesDir = new File(DEST_RESOURCE_DIR);

        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // external entities in the layers file are not resolved
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        // The layers file is parsed before the destination is opened, so a missing or malformed
        // layers file leaves any earlier routes.yml untouched.
        Document doc = docBuilder.parse(LAYERS_ROUTE_FILE);
        NodeList layers = doc.getElementsByTagName("layer");
        Element layerEl;
        String layerId;

        BufferedWriter bufferedWriter = null;
        try {
            // Opening the writer truncates the destination; from here on, a failure leaves a
            // partial file behind.
            bufferedWriter = new BufferedWriter(new FileWriter(DEST_FILE));
            bufferedWriter.write("--- # Route list");

            // Layers are merged in the order they appear in the XML, so route order in the output
            // follows that order.
            for (int i = 0; i < layers.getLength(); i++) {
                layerEl = (Element) layers.item(i);
                layerId = layerEl.getAttribute("id");
                // For id "core" on Unix the path becomes "./core//api/v1/"; File accepts the
                // doubled separator.
                layerDir = new File(PRODUCT_DIR + File.separator + layerId + File.separator + API_V1_DIR);
                if (layerDir.exists()) {
                    mergeModuleRoutes(layerDir, bufferedWriter);
                } else {
                    // A missing layer directory stops the whole run; earlier layers stay in the
                    // truncated file, and the template is not appended.
                    throw new FileNotFoundException("Layer with id " + layerId + " does not have any such directory [" + layerDir.getCanonicalPath() + "]");
                }
            }

            // The template is written last, after every layer.
            mergeTemplateRoutes(bufferedWriter);
        } finally {
            if (bufferedWriter != null) {
                // Closing flushes the buffer; without it, the tail of the merged file could be
                // lost.
                bufferedWriter.close();
            }
        }
    }

    /**
     * Method that process the routes in the module.
     *
     * @param layerDir
     * @param bufferedWriter
     * @throws IOException
     */
    private void mergeModuleRoutes(File layerDir, BufferedWriter bufferedWriter) throws IOException {

        LOGGER.log(Level.INFO, "Merging the routes.yml from module ::: " + layerDir.getCanonicalPath());
        InputStream inputStream = null;

        try {
            // routes.yml must sit directly in the layer's api/v1 directory; if it is absent,
            // FileInputStream throws and the run stops.
            String routesFile = layerDir.getCanonicalPath() + File.separator + ROUTES_FILE_NAME;
            File resourcesDir = new File(layerDir.getCanonicalPath() + File.separator + RESORCES_DIR_NAME);
            inputStream = new BufferedInputStream(new FileInputStream(routesFile));

            // load accepts a single YAML document only; a file with several documents makes it
            // throw.
            Object data = yaml.load(inputStream);
            bufferedWriter.newLine();
            // The marker lines are YAML comments, so they show which source each block came from
            // without changing the data.
            bufferedWriter.write(PROCESSING_FILE + routesFile + STARTS);
            bufferedWriter.newLine();
            yaml.dump(data, bufferedWriter);

            bufferedWriter.write(PROCESSING_FILE + routesFile + ENDS);
            bufferedWriter.newLine();

            // Resources are copied only after the routes were written, so a layer whose routes
            // fail to load adds no resources.
            copyModuleResources(resourcesDir);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Method that merge routes in routes_template.yml.
     *
     * @param bufferedWriter
     * @throws IOException
     */
    private void mergeTemplateRoutes(BufferedWriter bufferedWriter) throws IOException {

        LOGGER.log(Level.INFO, "Merging the routes.yml from ::: " + TEMPLATE_FILE);
        InputStream inputStream = null;

        try {
            // Same steps as for a layer, but it reads the fixed template path and copies no
            // resources.
            inputStream = new BufferedInputStream(new FileInputStream(TEMPLATE_FILE));
            Object data = yaml.load(inputStream);
            bufferedWriter.newLine();
            bufferedWriter.write(PROCESSING_FILE + TEMPLATE_FILE + STARTS);
            bufferedWriter.newLine();
            yaml.dump(data, bufferedWriter);

            bufferedWriter.write(PROCESSING_FILE + TEMPLATE_FILE + ENDS);
            bufferedWriter.newLine();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Method to copy all the resources in the module to the resources dir.
     *
     * @param resourcesDir
     * @throws IOException
     * @throws IllegalStateException
     */
    private void copyModuleResources(File resourcesDir) throws IOException, IllegalStateException {

        LOGGER.log(Level.INFO, "Copying the resources from layer ::: " + resourcesDir.getCanonicalPath());

        // listFiles returns null when the directory is absent or is not a directory, and that case
        // is skipped; an empty directory simply copies nothing.
        File moduleResourceFiles[] = resourcesDir.listFiles();
        if (moduleResourceFiles == null) {
            return; // the layer has no resources
        }

        // Only top-level files are copied and subdirectories are ignored. A file with the same
        // name from a later layer overwrites the earlier copy in the destination.
        for (File resourceFile : moduleResourceFiles) {
            if (!resourceFile.isDirectory()) {
                FileUtils.copyFileToDirectory(resourceFile, destResourcesDir);
            }
        }
    }
}
