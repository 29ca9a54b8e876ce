/*
 * Downloads the latest catalog master, loads it through the SB_CATALOG_PRODUCT procedure, and
 * reports the outcome to a SAM endpoint as a patchUpdate JSON post. callImportApiService
 * classifies the download text and runs the procedure only for a fresh success. It then posts S or
 * F; an exception is posted as F before being rethrown. The method is synchronized on the single
 * instance, so concurrent imports run one after another.
 */
package com.rennero.catalogmapping.service;

import com.rennero.common.itemnorm.mig.util.CatalogApiUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.PostToSam;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.logging.Logger;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONObject;

public class MasterImportService {

	private static Logger logger = Logger.getLogger(MasterImportService.class.getName());

	public static MasterImportService INSTANCE = new MasterImportService();

	private MasterImportService() {
	}

	/**
	 * Returns the download text, or the procedure's success or error message when the procedure
	 * ran.
	 */
	public synchronized String callImportApiService() throws Exception {

		logger.info("CATDW: Started :::: ");

		String response = null;
		Connection connection = null;
		
		try {

			connection = ConnectionUtil.getConnection();

			response = CatalogApiUtil.DownloadService(connection);

			CallableStatement statement = null;
			String spStatus = null;
			String statusCode = null;
			Boolean isAlreadyUpToDate = false;

			if (response != null) {
				// Success is judged from the text alone: "error" or "exception" in any case marks
				// F, so "Catalog updated" is S and "Download Error" is F.
				statusCode = !response.toLowerCase().contains("error") && !response.toLowerCase().contains("exception") ? "S" : "F";
				// A response containing "already" skips both the procedure and the SAM post, even
				// when it also marks F.
				isAlreadyUpToDate = response.toLowerCase().contains("already");
			} else {
				statusCode = "F";
			}

			if ("S".equalsIgnoreCase(statusCode) && !isAlreadyUpToDate) {

				//To fetch the version of catalog available in local
				String version = DatabaseUtil.getString(connection, "SELECT MAX(CVM_VERSION_NO) FROM CATALOG_VERSION_MAST");

				logger.info("Version for procedure param :: " + version);
				logger.info("Procedure call begins :::: ");

				//execute SB_CATALOG_PRODUCT proc
				String query = "call SB_CATALOG_PRODUCT(?,?)";
				statement = connection.prepareCall(query);
				statement.setString(1, version);
				// The procedure reports through this VARCHAR OUT parameter; only "0" counts as
				// success.
				statement.registerOutParameter(2, Types.VARCHAR);
				statement.execute();

				spStatus = statement.getString(2);
				logger.info("Procedure response OUT:::: " + spStatus);

				//set status code highlighting proc status
				statusCode = "0".equalsIgnoreCase(spStatus) ? "S" : "F";

				//set response on proc status
				response = "0".equalsIgnoreCase(spStatus) ? "CATDW: Catalog master imported successfully" : "CATDW: Error in procedure execution";

			}

			// A null or error response is still posted to SAM as F; only the up-to-date case sends
			// nothing.
			if (!isAlreadyUpToDate) {
				logger.info("CATDW: Sam import status update is initiated.");
				callSamToUpdateStatus(statusCode, response, connection);
				logger.info("CATDW: Sam import status update is completed.");
			}

			logger.info("CATDW: ENDED ::::");

		} catch (Exception e) {

			// SAM is told F with a fixed message, using the connection, which is null if opening
			// it failed; if this post throws, that exception propagates instead of e.
			logger.info("CATDW: Catalog exception post to sam ::" + e.getMessage());

			logger.info("CATDW: Sam import status update is initiated.");
			String message = "Internal Server Error while updating Master";
			callSamToUpdateStatus("F", message, connection);
			logger.info("CATDW: Sam import status update is completed.");

			throw e;

		} finally {

			// Closes on every path, after any SAM post that needed the connection.
			if (connection != null)
				connection.close();

		}

		return response;

	}

	/**
	 * Reads the highest CVH_TO_VER, converted to int, as toVersion and takes the identity values
	 * from PostToSam after calling shopMastDtl. It sends statusCode and response as updateStatus
	 * and remarks. The HTTP status and body are only logged, so a rejected post does not fail the
	 * import.
	 */
	public void callSamToUpdateStatus(String statusCode, String response, Connection connection) throws Exception {
		String masterUpdatedVersion = DatabaseUtil.getString(connection, "SELECT MAX(CONVERT(int, CVH_TO_VER)) FROM CATALOG_VER_HISTORY");
		// The handler path is appended directly, so a trailing slash in SAM_URL yields a double
		// slash.
		String samUrl = DatabaseUtil.getProjectProperty("SAM_URL") + "/service/handle_json_request.php";

		PostToSam postToSam = new PostToSam();
		postToSam.shopMastDtl();

		JSONObject json = new JSONObject();
		json.put("purpose", "patchUpdate");
		json.put("identity", postToSam.getIdentity());
		json.put("eIdentity", postToSam.geteIdentity());
		json.put("addOnProductCode", "553");
		json.put("toVersion", masterUpdatedVersion);
		json.put("updateStatus", statusCode);
		json.put("remarks", response);

		logger.info("SAM URL :::: " + samUrl);

		// A new JAX-RS client is built for every post.
		WebTarget webTarget = ClientBuilder.newClient().target(samUrl);
		Response samResponse = webTarget.request().post(Entity.entity(json.toString(), MediaType.APPLICATION_JSON_TYPE));
		String responseBody = samResponse.readEntity(String.class);
		logger.info("SAM Response :: " + samResponse.getStatus() + " Message ::: " + responseBody);
	}

}
