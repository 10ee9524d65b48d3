/*
 * Wraps each server endpoint the app uses in a suspend function that builds a Ktor request,
 * attaches the bearer token read from TokenManager, and turns the outcome into
 * NetworkResponse.Success or NetworkResponse.Error. Each request function except
 * sendCompletionNote runs its request and decoding inside a try that catches Throwable and maps it
 * through NetworkResponseCode.checkError, so callers receive failures as values rather than
 * exceptions. Detail getters share the tolerant detailJson parser and accept either a bare JSON
 * array or an object holding the array under "data". Update functions encode with the plain Json
 * and, when the reply cannot be decoded, fall back to the HTTP status. Within this object only
 * logInUserPost writes the token and user data into TokenManager, which every later token-carrying
 * call reads; the direct Google Drive upload instead uses an access token passed in by its caller.
 */
package com.example.techcar.ktor.models

import android.provider.Settings
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.example.techcar.data.Timer.TimerData
import com.example.techcar.data.api.AdminVerifyResponse
import com.example.techcar.data.api.ClaimantType
import com.example.techcar.data.api.Cleanup.CleanupLogRequest
import com.example.techcar.data.api.Cleanup.CleanupLogResponse
import com.example.techcar.data.api.DefaultResponse
import com.example.techcar.data.api.Descriptions.Descriptions
import com.example.techcar.data.api.Descriptions.DescriptionsApi
import com.example.techcar.data.api.Detail.HpDetail
import com.example.techcar.data.api.Detail.LeasingDetail
import com.example.techcar.data.api.Detail.NrgClaimantDetail
import com.example.techcar.data.api.Detail.PzpClaimantDetail
import com.example.techcar.data.api.Detail.PzpInsuredDetail
import com.example.techcar.data.api.Detail.TsDetail
import com.example.techcar.data.api.Detail.UpdateDetail
import com.example.techcar.data.api.Detail.UpdateHpDetail
import com.example.techcar.data.api.Detail.UpdateNrgClaimantDetail
import com.example.techcar.data.api.Detail.UpdatePzpClaimantDetail
import com.example.techcar.data.api.Detail.UpdatePzpInsuredDetail
import com.example.techcar.data.api.Detail.UpdateTsDetail
import com.example.techcar.data.api.Detail.UpdateVoDetail
import com.example.techcar.data.api.Detail.UpdateZodClaimantDetail
import com.example.techcar.data.api.Detail.UpdateZodInsuredDetail
import com.example.techcar.data.api.Detail.VoDetail
import com.example.techcar.data.api.Detail.ZodClaimantDetail
import com.example.techcar.data.api.Detail.ZodInsuredDetail
import com.example.techcar.data.api.Files.FileContentResponse
import com.example.techcar.data.api.Files.FilesListResponse
import com.example.techcar.data.api.InsuranceType
import com.example.techcar.data.api.Photo.CaseStatusResponse
import com.example.techcar.data.api.Photo.ConfirmUploadRequest
import com.example.techcar.data.api.Photo.ConfirmUploadResponse
import com.example.techcar.data.api.Photo.PhotoAPI
import com.example.techcar.data.api.Photo.PhotoVerificationResponse
import com.example.techcar.data.api.Photo.UploadStatusResponse
import com.example.techcar.data.api.QuickNote.QuickNotesResponse
import com.example.techcar.data.api.QuickNote.QuickNotesVersionCheckResponse
import com.example.techcar.data.api.Response.PhotoResponse
import com.example.techcar.data.api.Response.ResponseCount
import com.example.techcar.data.api.Response.ResponseMessage
import com.example.techcar.data.api.UserResponse
import com.example.techcar.data.api.VehicleDocumentVersionResponse
import com.example.techcar.data.api.device.CommandAckRequest
import com.example.techcar.data.api.device.HeartbeatRequest
import com.example.techcar.data.api.device.HeartbeatResponse
import com.example.techcar.ktor.managers.TokenManager
import com.example.techcar.ktor.repositories.api.ApiWorker
import com.example.techcar.ktor.repositories.api.NetworkResponse
import com.example.techcar.ktor.utils.NetworkResponseCode
import com.example.techcar.services.BackgroundService.SendCompletionNote
import com.example.techcar.services.config.ConfigApp
import com.example.techcar.utility.Network.DelegateNetworkConnection
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.delete
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.util.reflect.typeInfo
import java.io.File
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * A singleton, so detailJson, the worker and the error mapper below are created once and shared by
 * every call made through this object, whichever coroutine makes it.
 */
object ApiRepositories {
    /**
     * Used only for decoding: the detail lists and the DefaultResponse replies of the update
     * calls. ignoreUnknownKeys lets the server add fields, coerceInputValues turns a null or
     * unknown enum value for a non-null property that has a default into that default,
     * explicitNulls = false lets absent nullable fields decode as null, and isLenient accepts
     * loosely quoted JSON. prettyPrint and encodeDefaults only affect encoding, which the shown
     * code never does with this instance.
     */
    private val detailJson = Json {
        prettyPrint = true
        isLenient = true
        useAlternativeNames = true
        ignoreUnknownKeys = true
        encodeDefaults = true
        coerceInputValues = true
        explicitNulls = false
    }

    /**
     * Every request takes its HttpClient from this one worker, some through the client property
     * and some through getClient().
     */
    private val API_WORKER = ApiWorker()
    /**
     * Converts any caught Throwable into the code that NetworkResponse.Error carries.
     */
    private val networkResponseCode = NetworkResponseCode()
    /**
     * Holds the same text as the literal "ApiResponse" that most functions pass to Log, so the HP
     * and PZP claimant logs and the rest land under one tag.
     */
    private const val TAG = "ApiResponse"

    // Accepts either a bare JSON array or an object wrapping the array under "data".
    private inline fun <reified T> parseDetailResponse(responseText: String): List<T> {
        // Trimming first lets the startsWith check see the first real character, so a body such as
        // "  {\"data\":[]}" with leading whitespace is still treated as an object.
        val trimmed = responseText.trim()
        val jsonTree = detailJson.parseToJsonElement(trimmed)

        val arrayToParse: kotlinx.serialization.json.JsonArray = if (trimmed.startsWith("{")) {
            // A missing "data" key yields an empty list. A key that is present but holds JSON null
            // gives a JsonNull element, on which jsonArray throws, so that case leaves this
            // function with an exception rather than an empty list.
            val dataObj = jsonTree.jsonObject["data"] ?: return arrayListOf()
            dataObj.jsonArray
        } else {
            jsonTree.jsonArray
        }
        // The array is printed back to text and decoded again with detailJson, so the reified
        // element type picks the list serializer and the tolerant settings apply; a single element
        // that fails to decode makes the whole call throw, no element is skipped.
        return detailJson.decodeFromString(arrayToParse.toString())
    }

    /**
     * Builds a flat JSON string from a photo's EXIF tags, or returns null when anything throws
     * (the exception is only logged), so callers must read null as no metadata. Only tags that are
     * present are written, except orientation, file_name and file_size, which appear in every
     * result.
     */
    private fun extractExifMetadata(file: File): String? {
        return try {
            val exif = ExifInterface(file)
            var lat: Double? = null
            var lng: Double? = null
            // getLatLong fills this two-slot array with latitude then longitude and returns false
            // when the GPS tags are absent; lat and lng then stay null and their keys are left out
            // of the JSON.
            val latLong = FloatArray(2)
            if (exif.getLatLong(latLong)) {
                lat = latLong[0].toDouble()
                lng = latLong[1].toDouble()
            }
            // Falls back from the original capture time to the general date tag and then to the
            // digitised time; the first one present wins and all three are read as raw EXIF text.
            val dateTaken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                ?: exif.getAttribute(ExifInterface.TAG_DATETIME)
                ?: exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
            val make = exif.getAttribute(ExifInterface.TAG_MAKE)
            val model = exif.getAttribute(ExifInterface.TAG_MODEL)
            // Defaults to ORIENTATION_NORMAL and is always written, so a photo with no orientation
            // tag still reports the normal value instead of omitting the key.
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Width and height default to 0 and are only written when positive, so a file without
            // size tags produces neither image_width nor image_height.
            val width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
            val height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
            val altitude = exif.getAttribute("GPSAltitude")
            val gpsTimestamp = exif.getAttribute("GPSTimeStamp")
            val gpsDatestamp = exif.getAttribute("GPSDateStamp")

            // For a 4000×3000 photo without GPS or date tags, named a.jpg and 123456 bytes long,
            // the result is
            // {"orientation":1,"image_width":4000,"image_height":3000,"file_name":"a.jpg","file_size":123456},
            // with keys in the order they are put here.
            kotlinx.serialization.json.buildJsonObject {
                if (lat != null) put("latitude", lat)
                if (lng != null) put("longitude", lng)
                if (dateTaken != null) put("date_taken", dateTaken)
                if (make != null) put("device_make", make)
                if (model != null) put("device_model", model)
                put("orientation", orientation)
                if (width > 0) put("image_width", width)
                if (height > 0) put("image_height", height)
                if (altitude != null) put("gps_altitude", altitude)
                if (gpsTimestamp != null) put("gps_timestamp", gpsTimestamp)
                if (gpsDatestamp != null) put("gps_datestamp", gpsDatestamp)
                // file.length() gives 0 for a file that does not exist, so file_size can be 0
                // rather than causing an exception.
                put("file_name", file.name)
                put("file_size", file.length())
            }.toString()
        } catch (e: Exception) {
            android.util.Log.e("EXIF", "Failed to extract EXIF from ${file.name}: ${e.message}")
            null
        }
    }

    /**
     * Sends the credentials as an application/x-www-form-urlencoded body built by FormDataContent
     * under the keys email and password; a null argument is sent as an empty string rather than
     * left out, so the server always receives both fields.
     */
    suspend fun logInUserPost(userName: String?, userPassword: String?): NetworkResponse<UserResponse> {
        return try {
            val client = API_WORKER.getClient()
            val requestBuilder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url {
                    url(ConfigApp.USER_LOGIN_ROUTE)
                }
                setBody(
                    FormDataContent(
                        Parameters.build {
                            append("email", userName ?: "")
                            append("password", userPassword ?: "")
                        }
                    )
                )
                Log.d("ApiResponse", "URL: ${ConfigApp.USER_LOGIN_ROUTE}")
                method = HttpMethod.Post
            }
            // Executing the statement returns a response that can be read, and call.body decodes
            // it into UserResponse through the client's content conversion; a reply that does not
            // fit UserResponse throws and ends in the catch without touching TokenManager.
            val statement = HttpStatement(requestBuilder, client)
            val response = statement.execute()
            val userResponse: UserResponse = response.call.body<UserResponse>()

            // Everything below runs only after a successful decode, so a failed login never
            // overwrites the stored session values.
            val saveToken = userResponse.token
            val loginUser = userResponse.user
            val userId = loginUser?.id

            // The token is stored only when non-empty, but the three writes after this block
            // happen on every decoded reply: a reply with no user object saves user id 0, an empty
            // name and isAdmin false, replacing whatever a previous login stored.
            if (!saveToken.isNullOrEmpty()) {
                TokenManager.saveToken(saveToken)
            } else {
                Log.e("ApiRepositories", "Login response has null/empty token!")
            }
            TokenManager.saveUserId(userId ?: 0)
            TokenManager.saveUserName(userResponse.user?.name?: "")
            TokenManager.saveIsAdmin(userResponse.user?.isAdmin ?: false)

            // Success is returned even when the token was empty or missing, so a caller that needs
            // a usable session has to look at userResponse.token itself.
            NetworkResponse.Success(userResponse)
        } catch (e: Throwable) {
            Log.e("ApiRepositories", "logInUserPost failed: ${e::class.simpleName}: ${e.message}", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /** Изменение статуса на сервере */
    suspend fun postUpdateLeasinStatus(puId: String, isInsured: Int): NetworkResponse<String> {
        // The route depends on isInsured: exactly 1 selects the insured status route, any other
        // value (0, 2, -1) selects the claimant route. The request carries no body, only the
        // token.
        return try {
            val response = API_WORKER.client.post {
                val url = if (isInsured == 1) ConfigApp.postUpdateStatusIns(puId)
                else ConfigApp.postUpdateStatusClaim(puId)
                Log.d("ServiceTest", "Url: $url")
                url(url)
                bearerAuth(TokenManager.getTokenSafe())
            }
            // The body is read twice, once as text for the log and once as the String result; this
            // works because client.post hands back a response whose body has already been received
            // in full.
            Log.d("ServiceTest", "Result: ${response.bodyAsText()}")
            val result: String = response.body()
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.d("ServiceTest", "Result: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun postChangeMstatus(puId: String, mstatus: Int, isInsured: Int): NetworkResponse<String> {
        // Uses the same routing rule as postUpdateLeasinStatus: isInsured == 1 picks the insured
        // route, anything else the claimant route, with puId and mstatus both placed into the
        // route rather than into a body.
        return try {
            val response = API_WORKER.client.post {
                url(
                    if (isInsured == 1) ConfigApp.postChangeMstatusIns(puId, mstatus)
                    else ConfigApp.postChangeMstatusClaim(puId, mstatus)
                )
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("CasePhotoWatcher", "Result: ${response.bodyAsText()}")
            val result: String = response.body()
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.d("CasePhotoWatcher", "Result: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Posts a timer record to the server; any failure is mapped to an error response.
    suspend fun postTimer(puId: String, timerData: TimerData, isInsured: Int): NetworkResponse<String> {
        try {
            // Coordinates are sent as strings. When a start or end pair is missing, put receives
            // null and stores JSON null, so a timer with no end location gives
            // "locationEndLat":null and "locationEndLong":null inside pu_json.
            val puJson = buildJsonObject {
                put("locationStartLat", timerData.locationStart?.first?.toString())
                put("locationStartLong", timerData.locationStart?.second?.toString())
                put("locationEndLat", timerData.locationEnd?.first?.toString())
                put("locationEndLong", timerData.locationEnd?.second?.toString())
            }

            // Every field travels as a URL query parameter appended inside the url block after the
            // route is set; the request has no body. bearerAuth, though called inside that block,
            // resolves to the enclosing request builder and sets the Authorization header on the
            // request.
            val result: HttpResponse = API_WORKER.client.post {
                url {
                    url(ConfigApp.postTimer(puId))
                    bearerAuth(TokenManager.getTokenSafe())
                    parameters.append("pu_id", puId)
                    parameters.append("pu_id_type", isInsured.toString())
                    parameters.append("pu_start", timerData.startTime.toString())
                    parameters.append("pu_end", timerData.stopTime.toString())
                    parameters.append("pu_trvanie", timerData.fullTime.toString())
                    parameters.append("pu_json", puJson.toString())
                    // These two call toString on a nullable Double, so a timer with no start
                    // location sends the literal text "null" here, while pu_json carries a real
                    // JSON null for the same case.
                    parameters.append("pu_latitude", timerData.locationStart?.first.toString())
                    parameters.append("pu_longitude", timerData.locationStart?.second.toString())
                }
            }
            val requestedData = result.bodyAsText()
            Log.d("APITEStimer", "Result: $requestedData")

            // Returns the server's reply text unchanged; the caller decides what the text means.
            return NetworkResponse.Success(result.body<String>())
        } catch (error: Throwable) {
            Log.d("APITEStimer", "Result: $error")
            return NetworkResponse.Error(networkResponseCode.checkError(error))
        }
    }

    suspend fun postPhotoOptions(puId: String, puJson: String, isInsured: Int): NetworkResponse<String> {
        // post(url) sets the route before the block runs, so the three parameters are added to the
        // query string of that route. puJson is sent exactly as the caller's string, without being
        // parsed or checked here.
        return try {
            val response = API_WORKER.client.post(ConfigApp.postPhotoOption(puId)) {
                bearerAuth(TokenManager.getTokenSafe())
                url {
                    parameters.append("pu_id", puId)
                    parameters.append("pu_id_type", isInsured.toString())
                    parameters.append("pu_json", puJson)
                }
            }
            Log.d("ApiResponse", "Result: ${response.bodyAsText()}")
            return NetworkResponse.Success(response.body<String>())
        } catch (ex: Throwable) {
            Log.d("ApiResponse", "Result: $ex")
            return NetworkResponse.Error(networkResponseCode.checkError(ex))
        }
    }

    /**
     * Issues a DELETE to a fixed route with only the token; nothing about the folders is sent, and
     * the reply text is returned as the result.
     */
    suspend fun deleteFolder(): NetworkResponse<String> {
        return try {
            val response = API_WORKER.client.delete(ConfigApp.DELETE_ALL_FOLDERS) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            return NetworkResponse.Success(response.body<String>())
        } catch (ex: Throwable) {
            return NetworkResponse.Error(networkResponseCode.checkError(ex))
        }
    }


    /**
     * Routes by isInsured the same way as the other status calls: exactly 1 picks the insured
     * route, any other value the claimant route. The POST carries no body.
     */
    suspend fun updateStatusSending(puid: String, isInsured: Int): NetworkResponse<String> {
        return try {
            val url = if (isInsured == 1) ConfigApp.updateStatusSendingIns(puid) else ConfigApp.updateStatusSendingClaim(puid)
            val response = API_WORKER.client.post(url) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            return NetworkResponse.Success(response.body<String>())
        } catch (ex: Throwable) {
            return NetworkResponse.Error(networkResponseCode.checkError(ex))
        }
    }

    /**
     * Posts to the logout route with the current token. No TokenManager value is changed here, so
     * the stored token, user id, name and admin flag remain as they were whatever the server
     * answers.
     */
    suspend fun logOutUserPost(): NetworkResponse<String> = try {
        val client: HttpClient = API_WORKER.getClient()
        val response: HttpResponse = client.request(ConfigApp.USER_LOGOUT_ROUTE) {
            method = HttpMethod.Post
            bearerAuth(TokenManager.getTokenSafe())
        }
        NetworkResponse.Success<String>(response.body())
    } catch (e: Throwable) {
        NetworkResponse.Error(networkResponseCode.checkError(e))
    }


    /**
     * The route embeds TokenManager.getUsserId(), the id that logInUserPost saved, which is 0 when
     * the last decoded login reply had no user object.
     */
    suspend fun getCountPu(): NetworkResponse<ResponseCount> = try {
        val client: HttpClient = API_WORKER.getClient()
        val response: HttpResponse = client.request(ConfigApp.getCountPu(TokenManager.getUsserId())) {
            bearerAuth(TokenManager.getTokenSafe())
            method = HttpMethod.Get
        }
        // The typed body call relies on the client's content conversion to decode ResponseCount; a
        // mismatch throws and is mapped by checkError.
        NetworkResponse.Success(response.body<ResponseCount>())
    } catch (e: Throwable) {
        NetworkResponse.Error(networkResponseCode.checkError(e))
    }

    /**
     * Decodes the reply as a MutableList of InsuranceType through the client's content conversion
     * and returns it as a read-only List; the raw text is logged first.
     */
    suspend fun getInsurance(): NetworkResponse<List<InsuranceType>> = try {
        val client: HttpClient = API_WORKER.getClient()
        val response: HttpResponse = client.request(ConfigApp.INSURANCE_ROUTE) {
            bearerAuth(TokenManager.getTokenSafe())
            method = HttpMethod.Get
        }
        Log.d("ApiResponse", "Result INS: ${response.bodyAsText()}")
        NetworkResponse.Success(response.body<MutableList<InsuranceType>>())
    } catch (e: Throwable) {
        Log.d("ApiResponse", "Result INS: $e")
        NetworkResponse.Error(networkResponseCode.checkError(e))
    }

    /**
     * Builds the GET by hand and executes it as an HttpStatement; the reply is logged as text and
     * then decoded a second time into a MutableList of ClaimantType, which reading the body twice
     * allows because execute() returns a fully received response.
     */
    suspend fun getClaimant(): NetworkResponse<List<ClaimantType>> {
        return try {
            val client = API_WORKER.getClient()

            val requestBuilder = HttpRequestBuilder().apply {
                url { _ ->
                    url(ConfigApp.CLAIMANT_ROUTE)
                    bearerAuth(TokenManager.getTokenSafe())
                }
                method = HttpMethod.Get
            }

            val response: HttpResponse = HttpStatement(requestBuilder, client).execute()
            val responseBodyString: String = response.bodyAsText()
            Log.d("ApiResponse", "Result CLAIM: $responseBodyString")
            val personApiModels: MutableList<ClaimantType> = response.body()
            NetworkResponse.Success(personApiModels)
        }catch (exceptionOrError: Throwable) {
            Log.d("ApiResponse", "Result CLAIM: $exceptionOrError")
            NetworkResponse.Error(networkResponseCode.checkError(exceptionOrError))
        }
    }

    /**
     * Fetches the leasing detail rows for one case. Unlike the other detail getters, it first
     * decides whether the body is an object lacking a "data" key and, if so, returns an empty list
     * without touching any array.
     */
    suspend fun getDetailLeasing(puid: String): NetworkResponse<List<LeasingDetail>> {
        return try {
            val client = API_WORKER.getClient()
            val requestBuilder = HttpRequestBuilder().apply {
                url { _ ->
                    url(ConfigApp.getDetailRoute(puid))
                    bearerAuth(TokenManager.getTokenSafe())
                }
                method = HttpMethod.Get
            }
            val response: HttpResponse = HttpStatement(requestBuilder, client)
                .execute()
            val body = response.bodyAsText()
            Log.d("ApiResponse", "Result Leasing: $body")
            val trimmed = body.trim()
            // The reply is either a bare array or an object holding the array under "data"
            val root = detailJson.parseToJsonElement(trimmed)
            // Worked cases: {"message":"ok"} gives true and an empty list; [] gives false and
            // decodes to an empty list; {"data":[{…}]} gives false and decodes one LeasingDetail.
            // A "data" key holding JSON null is not null here, so it reaches jsonArray below.
            val isObjectWithDataNull =
                trimmed.startsWith("{") && root.jsonObject["data"] == null
            val leasingModels: List<LeasingDetail> = if (isObjectWithDataNull) {
                mutableListOf()
            } else {
                val jsonElementArray = if (trimmed.startsWith("{")) {
                    root.jsonObject["data"]?.jsonArray
                } else {
                    root.jsonArray
                }

                val jsonArrayString = jsonElementArray.toString()
                // The list serializer is built from LeasingDetail's generated serializer and run
                // with detailJson, so the tolerant decoding settings apply to every element.
                val getSerializable = ListSerializer(LeasingDetail.serializer())
                val leasingsList = detailJson.decodeFromString(
                    getSerializable,
                    jsonArrayString
                )
                leasingsList
            }
            NetworkResponse.Success(leasingModels)
        }catch (exceptionOrError: Throwable) {
            Log.d("ApiResponse", "Result Leasing: ", exceptionOrError)
            val networkError = networkResponseCode.checkError(exceptionOrError)
            NetworkResponse.Error(networkError)
        }
    }

    /**
     * Fetches the VO detail rows for one case using the same bare-array-or-"data" rule; the text
     * is parsed as an object only inside the branch that needs it, and a missing "data" key gives
     * an empty ArrayList.
     */
    suspend fun getDetailVo(puid: String): NetworkResponse<List<VoDetail>> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getDetailVoRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }

            val body = response.bodyAsText()
            Log.d("ApiResponse", "Result VO: $body")
            val data = body.trim()

            // The response is either a bare array or an object holding the array under "data"
            val list = if (data.startsWith("{")) {
                val root = detailJson.parseToJsonElement(data).jsonObject
                val dataArr = root["data"]
                // A "data" value that is not an array, JSON null included, makes jsonArray throw,
                // which ends in the catch as an error rather than an empty list.
                if (dataArr == null) ArrayList<VoDetail>() else detailJson.decodeFromString<List<VoDetail>>(dataArr.jsonArray.toString())
            } else {
                detailJson.decodeFromString<List<VoDetail>>(detailJson.parseToJsonElement(data).jsonArray.toString())
            }

            NetworkResponse.Success(list)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result VO: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Fetches the TS detail rows with exactly the same envelope handling as getDetailVo: a missing
     * "data" key gives an empty list, an array is decoded with detailJson, and anything else
     * throws into the catch.
     */
    suspend fun getDetailTs(puid: String): NetworkResponse<List<TsDetail>> {
        return try {
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getDetailTsRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }

            val body = response.bodyAsText()
            Log.d("ApiResponse", "Result TS: $body")
            val data = body.trim()

            // The response is either a bare array or an object holding the array under "data"
            val list = if (data.startsWith("{")) {
                val root = detailJson.parseToJsonElement(data).jsonObject
                val dataArr = root["data"]
                if (dataArr == null) ArrayList<TsDetail>() else detailJson.decodeFromString<List<TsDetail>>(dataArr.jsonArray.toString())
            } else {
                detailJson.decodeFromString<List<TsDetail>>(detailJson.parseToJsonElement(data).jsonArray.toString())
            }

            NetworkResponse.Success(list)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result TS: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Fetches the HP detail rows through the client property. The body is parsed once into a tree
     * before branching, so malformed JSON throws at that parse whichever shape it was meant to
     * have.
     */
    suspend fun getDetailHp(puid: String): NetworkResponse<List<HpDetail>> {
        return try {
            val httpResponse = API_WORKER.client.get(ConfigApp.getDetailHpRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            val jsonResponse = httpResponse.bodyAsText()
            Log.d(TAG, "Result HP: $jsonResponse")
            
            // Parse the JSON into List<HpDetail>
            val trimmedJson = jsonResponse.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmedJson)
            val resultList = if (trimmedJson.startsWith("{")) {
                // It's a JsonObject, get the "data" field if it exists
                val dataElement = jsonElement.jsonObject["data"]
                if (dataElement != null) {
                    detailJson.decodeFromString(
                        ListSerializer(HpDetail.serializer()),
                        dataElement.jsonArray.toString()
                    )
                } else {
                    mutableListOf<HpDetail>()
                }
            } else {
                // Assume it's a JsonArray directly
                detailJson.decodeFromString(
                    ListSerializer(HpDetail.serializer()),
                    jsonElement.jsonArray.toString()
                )
            }
            
            NetworkResponse.Success(resultList)
        } catch (e: Throwable) {
            Log.d(TAG, "Result HP: ", e)
            val code = networkResponseCode.checkError(e)
            NetworkResponse.Error(code)
        }
    }

    suspend fun getDetailPzpClaimant(puid: String): NetworkResponse<List<PzpClaimantDetail>> {

        // This log and its route lookup run before the try block, so they happen even when the
        // request afterwards fails.
        Log.d("PZP Detail", "getDetailPzpClaimant: puId: $puid ${ConfigApp.getDetailPzpClaimRoute(puid)}")
        return try {
            // The detail request goes through the client property; the parsing that follows uses
            // the same bare-array-or-"data" rule as getDetailHp.
            val httpResponse = API_WORKER.client.get(ConfigApp.getDetailPzpClaimRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            val jsonResponse = httpResponse.bodyAsText()
            Log.d(TAG, "Result PZP Claim: $jsonResponse")
            
            // Parse the JSON into List<PzpClaimantDetail>
            val trimmedJson = jsonResponse.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmedJson)
            val resultList = if (trimmedJson.startsWith("{")) {
                // It's a JsonObject, get the "data" field if it exists
                val dataElement = jsonElement.jsonObject["data"]
                if (dataElement != null) {
                    detailJson.decodeFromString(
                        ListSerializer(PzpClaimantDetail.serializer()),
                        dataElement.jsonArray.toString()
                    )
                } else {
                    mutableListOf<PzpClaimantDetail>()
                }
            } else {
                // Assume it's a JsonArray directly
                detailJson.decodeFromString(
                    ListSerializer(PzpClaimantDetail.serializer()),
                    jsonElement.jsonArray.toString()
                )
            }
            
            NetworkResponse.Success(resultList)
        } catch (e: Throwable) {
            Log.d(TAG, "Result PZP Claim: ", e)
            val code = networkResponseCode.checkError(e)
            NetworkResponse.Error(code)
        }
    }

    suspend fun getDetailPzpInsured(puid: String): NetworkResponse<List<PzpInsuredDetail>> {
        Log.d("PZP Detail", "getDetailPzpInsured: puId: $puid ${ConfigApp.getDetailPzpClaimRoute(puid)}")
        return try {
            // Fetches the PZP insured detail rows; the tree is parsed once and then either the
            // "data" array or the bare array is decoded with detailJson.
            val client = API_WORKER.getClient()
            val response: HttpResponse = client.get(ConfigApp.getDetailPzpInsRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            val resultHttpContent = response.bodyAsText()
            Log.d("ApiResponse", "Result PZP Ins: $resultHttpContent")
            val trimmed = resultHttpContent.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmed)
            // The reply is either a bare array or an object holding the array under "data"
            val jsonDataArray = if (trimmed.startsWith("{")) {
                // The elvis returns from the whole function with an empty Success list when "data"
                // is missing, skipping the decode below; a present but non-array value still
                // throws inside jsonArray.
                jsonElement.jsonObject["data"]?.jsonArray
                    ?: return NetworkResponse.Success(emptyList())
            } else {
                jsonElement.jsonArray
            }
            val jsonString = jsonDataArray.toString()
            val resultObject: List<PzpInsuredDetail> = detailJson.decodeFromString(jsonString)

            NetworkResponse.Success(resultObject)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result PZP Ins: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getDetailZodClaimant(puid: String): NetworkResponse<List<ZodClaimantDetail>> {
        return try {
            // Fetches the ZOD claimant detail rows with the same early empty-list return as
            // getDetailPzpInsured when the object has no "data" key.
            val client = API_WORKER.getClient()
            val response: HttpResponse = client.get(ConfigApp.getDetailZodClaimRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
            }
            val resultHttpContent = response.bodyAsText()
            Log.d("ApiResponse", "Result ZOD Claim: $resultHttpContent")
            val trimmed = resultHttpContent.trim()
            val jsonElement = detailJson.parseToJsonElement(trimmed)
            // The reply is either a bare array or an object holding the array under "data"
            val jsonDataArray = if (trimmed.startsWith("{")) {
                jsonElement.jsonObject["data"]?.jsonArray
                    ?: return NetworkResponse.Success(emptyList())
            } else {
                jsonElement.jsonArray
            }
            val jsonString = jsonDataArray.toString()
            val resultObject: List<ZodClaimantDetail> = detailJson.decodeFromString(jsonString)

            NetworkResponse.Success(resultObject)
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result ZOD Claim: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    private val base = ConfigApp

    // ===========================================================================================
    // DETAIL ZOD INSURED
    // ===========================================================================================
    suspend fun getDetailZodInsured(
        puid: String
    ): NetworkResponse<List<ZodInsuredDetail>> {

        return try {

            // Fetches the ZOD insured detail rows; the request and the text read are chained, so
            // only the raw body string is kept.
            val rawBody = API_WORKER.client.get(
                ConfigApp.getDetailZodInsRoute(puid)
            ) {
                bearerAuth(TokenManager.getTokenSafe())
            }.bodyAsText()

            Log.d("ApiResponse", "Result ZOD Ins: $rawBody")


            val trimmed = rawBody.trim()
            val parsed = detailJson.parseToJsonElement(trimmed)


            // The response is either a bare array or an object wrapping it under "data"
            val dataArray = if (trimmed.startsWith("{")) {
                // A missing "data" key becomes an empty JsonArray instead of an early return, so
                // the single decode below handles both shapes and yields an empty list, e.g.
                // {"status":"ok"} decodes to zero items.
                parsed.jsonObject["data"]?.jsonArray ?: JsonArray(emptyList())
            } else {
                parsed.jsonArray
            }


            val data = detailJson.decodeFromString(
                ListSerializer(ZodInsuredDetail.serializer()),
                dataArray.toString()
            )

            NetworkResponse.Success(data)

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result ZOD Ins: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }


    // ===========================================================================================
    // DETAIL NRG CLAIMANT
    // ===========================================================================================
    suspend fun getDetailNrgClaimant(
        puid: String
    ): NetworkResponse<List<NrgClaimantDetail>> {

        return try {

            // Fetches the NRG claimant detail rows with the same flow as getDetailZodInsured: a
            // missing "data" key becomes an empty array and one decode handles both envelope
            // shapes.
            val rawBody = API_WORKER.client.get(
                ConfigApp.getDetailNrgClaimRoute(puid)
            ) {
                bearerAuth(TokenManager.getTokenSafe())
            }.bodyAsText()

            Log.d("ApiResponse", "Result NRG Claim: $rawBody")


            val trimmed = rawBody.trim()
            val parsed = detailJson.parseToJsonElement(trimmed)


            // The response is either a bare array or an object wrapping it under "data"
            val dataArray = if (trimmed.startsWith("{")) {
                parsed.jsonObject["data"]?.jsonArray ?: JsonArray(emptyList())
            } else {
                parsed.jsonArray
            }


            val data = detailJson.decodeFromString(
                ListSerializer(NrgClaimantDetail.serializer()),
                dataArray.toString()
            )

            NetworkResponse.Success(data)

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Result NRG Claim: ", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getLeasingDetail(puid: String): NetworkResponse<LeasingDetail>
    {
        // Returns one LeasingDetail rather than a list, decoding the whole body as a single
        // object, so a reply that is a bare array throws and ends as an error.
        return try {

            val result = API_WORKER.client.get({
                url(ConfigApp.getDetailRoute(puid))
                bearerAuth(TokenManager.getTokenSafe())
            })

            val resultString = result.bodyAsText()

            Log.d("ApiResponse","Result: $resultString")

            // This local Json differs from detailJson: it has no coerceInputValues and keeps
            // explicitNulls at its default, so a null sent for a non-null property makes decoding
            // throw here.
            val json = Json {
                prettyPrint = true
                isLenient = true
                useAlternativeNames = true
                ignoreUnknownKeys = true
                encodeDefaults = true
            }

            // Reads the same body again as a String through the call; the text logged above and
            // the text decoded here are the same reply.
            val resultLeasings = result.call.body<String>()

            val response = json.decodeFromString<LeasingDetail>(resultLeasings)

            NetworkResponse.Success(response)
        } catch (throwable: Throwable) {

            Log.d("ApiResponse", "Result: ", throwable)

            NetworkResponse.Error(
                code = networkResponseCode.checkError(
                    e = throwable
                )
            )
        }
    }

    suspend fun updateDetail(puid: String, updateDetail: UpdateDetail): NetworkResponse<DefaultResponse>
    {
        // Sends the generic leasing update. The payload is encoded with the plain Json, whose
        // encodeDefaults is false, so properties still equal to their default values are left out
        // of the request body.
        return try {

            val result = API_WORKER.client.post {
                url(ConfigApp.updateDetailRoute(puid))
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)

                Log.d("UPDATELEASING", "Route: ${ConfigApp.updateDetailRoute(puid)} Json: $json")

                contentType(ContentType.Application.Json)
                setBody(json)
            }

            // Unlike the other update functions there is no status fallback here: a reply that
            // does not decode as DefaultResponse throws and is reported through checkError, even
            // if the status was 2xx.
            val resultLeasings = detailJson.decodeFromString<DefaultResponse>(
                result.bodyAsText()
            )

            NetworkResponse.Success(resultLeasings)
        } catch (throwable: Throwable) {

            Log.d("UPDATELEASING", "Error: $throwable")

            NetworkResponse.Error(
                code = networkResponseCode.checkError(
                    e = throwable
                )
            )
        }
    }

    suspend fun updateDetailVo(
        puid: String,
        updateDetail: UpdateVoDetail
    ): NetworkResponse<DefaultResponse> {
        // Posts the VO update as a JSON string encoded with the plain Json, so defaulted
        // properties are omitted, then interprets the reply in two stages below.
        return try {
            val route = ConfigApp.updateDetailVoRoute(puid)
            val response = API_WORKER.client.post(route) {
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)

                Log.d("ApiResponse", "Route: $route Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)

            }
            val stg = response.bodyAsText()
            Log.d("ApiResponse", "VO Update response: $stg")

            // A reply that decodes is returned as Success whatever its status, e.g. a 422 carrying
            // a valid DefaultResponse body. Only an undecodable body consults the status: a 204
            // with empty text becomes a synthetic success, a 500 with an HTML page becomes
            // Error(500).
            try {
                NetworkResponse.Success(detailJson.decodeFromString<DefaultResponse>(stg))
            } catch (e: Exception) {
                // An unparseable body still counts as success when the status is 2xx
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(
                        DefaultResponse(
                            message = "Update successful",
                            success = true
                        )
                    )
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun updateDetailTs(
        puid: String,
        updateDetail: UpdateTsDetail
    ): NetworkResponse<DefaultResponse> {
        // Posts the TS update and interprets the reply with the same two stages as updateDetailVo:
        // the decoded DefaultResponse first, then the status when the body does not decode.
        return try {
            val route = ConfigApp.updateDetailTsRoute(puid)
            val response = API_WORKER.client.post(route) {
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)

                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)

            }
            val stg = response.bodyAsText()
            Log.d("ApiResponse", "TS Update response: $stg")

            try {
                NetworkResponse.Success(detailJson.decodeFromString<DefaultResponse>(stg))
            } catch (e: Exception) {
                // An unparseable body still counts as success when the status is 2xx
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(
                        DefaultResponse(
                            message = "Update successful",
                            success = true
                        )
                    )
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }

        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Update NRG claimant detail
     */
    suspend fun updateDetailNrgClaim(puid: String, updateDetail: com.example.techcar.data.api.Detail.UpdateNrgClaimantDetail): NetworkResponse<DefaultResponse> {
        // Sending and reading are split into two try blocks. The first returns early on any
        // failure to get the client or send the request, which lets client and response be
        // declared as vals and assigned exactly once before the second block uses them.
        val client: HttpClient
        val response: HttpResponse
        try {
            client = API_WORKER.getClient()
            response = client.post(ConfigApp.updateDetailNrgClaimRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailNrgClaimRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
        // A failure while reading the body text lands in this outer catch and goes through
        // checkError; only decode failures reach the 2xx fallback inside.
        return try {
            val responseBody = response.bodyAsText()
            Log.d("ApiResponse", "NRG Update response: $responseBody")
            
            // Try to parse as DefaultResponse; if that fails, fall back to the HTTP status
            try {
                val defaultResponse = detailJson.decodeFromString<DefaultResponse>(responseBody)
                NetworkResponse.Success(defaultResponse)
            } catch (e: Exception) {
                // If parsing fails but status is 2xx, treat as success
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(DefaultResponse("Update successful", true))
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Update PZP insured detail
     */
    suspend fun updateDetailPzpIns(puid: String, updateDetail: com.example.techcar.data.api.Detail.UpdatePzpInsuredDetail): NetworkResponse<DefaultResponse> {
        // Same two-phase structure as updateDetailNrgClaim: sending failures return from the first
        // catch, and only a decoded reply or the status decides the result afterwards.
        val client: HttpClient
        val response: HttpResponse
        try {
            client = API_WORKER.getClient()
            response = client.post(ConfigApp.updateDetailPzpInsRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailPzpInsRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
        return try {
            val responseBody = response.bodyAsText()
            Log.d("ApiResponse", "PZP Ins Update response: $responseBody")
            
            // Try to parse as DefaultResponse; if that fails, fall back to the HTTP status
            try {
                val defaultResponse = detailJson.decodeFromString<DefaultResponse>(responseBody)
                NetworkResponse.Success(defaultResponse)
            } catch (e: Exception) {
                // If parsing fails but status is 2xx, treat as success
                if (response.status.value in 200..299) {
                    NetworkResponse.Success(DefaultResponse("Update successful", true))
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    //Update PZP claim detail
    suspend fun updateDetailPzpClaim(puid: String, updateDetail: UpdatePzpClaimantDetail): NetworkResponse<DefaultResponse> {
        try {
            // Uses the client property and explicit serializers for both encoding the request and
            // decoding the reply; the status fallback after a decode failure matches the other
            // update calls.
            val client = API_WORKER.client
            
            // Send POST request
            val response = client.post(ConfigApp.updateDetailPzpClaimRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())
                // The body is encoded with the default Json, not detailJson, so
                // its settings do not apply to the request.
                val jsonString = Json.encodeToString(UpdatePzpClaimantDetail.serializer(), updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailPzpClaimRoute(puid)} Json: $jsonString")
                contentType(ContentType.Application.Json)
                setBody(jsonString)
            }
            
            // Get the response text
            val responseText = response.bodyAsText()
            Log.d("ApiResponse", "PZP Claim Update response: $responseText")
            
            // Try to parse the response as DefaultResponse
            return try {
                val responseObj = detailJson.decodeFromString(DefaultResponse.serializer(), responseText)
                NetworkResponse.Success(responseObj)
            } catch (e: Exception) {
                // If parsing fails but status is successful, assume success
                if (response.status.value in 200..299) {
                    val defaultResponse = DefaultResponse(
                        "Update successful", 
                        true
                    )
                    NetworkResponse.Success(defaultResponse)
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            val errorCode = networkResponseCode.checkError(e)
            return NetworkResponse.Error(errorCode)
        }
    }
    
    /**
     * Updates insured details on the server
     */
    suspend fun updateDetailZodIns(puid: String, updateDetail: UpdateZodInsuredDetail): NetworkResponse<DefaultResponse> {
        try {
            // Follows the same flow as updateDetailPzpClaim: the payload is encoded with the plain
            // Json and an explicit serializer, then a decoded DefaultResponse wins and the status
            // decides otherwise.
            val client = API_WORKER.client
            
            // Send POST request
            val response = client.post(ConfigApp.updateDetailZodInsRoute(puid)) {
                bearerAuth(TokenManager.getTokenSafe())

                val jsonString = Json.encodeToString(UpdateZodInsuredDetail.serializer(), updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailZodInsRoute(puid)} Json: $jsonString")
                contentType(ContentType.Application.Json)
                setBody(jsonString)
            }
            
            // Get the response text
            val responseText = response.bodyAsText()
            Log.d("ApiResponse", "ZOD Ins Update response: $responseText")
            
            // Try to parse the response as DefaultResponse
            return try {
                val responseObj = detailJson.decodeFromString(DefaultResponse.serializer(), responseText)
                NetworkResponse.Success(responseObj)
            } catch (e: Exception) {
                // If parsing fails but status is successful, assume success
                if (response.status.value in 200..299) {
                    val defaultResponse = DefaultResponse(
                        "Update successful", 
                        true
                    )
                    NetworkResponse.Success(defaultResponse)
                } else {
                    NetworkResponse.Error(response.status.value)
                }
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            val errorCode = networkResponseCode.checkError(e)
            return NetworkResponse.Error(errorCode)
        }
    }

    suspend fun updateDetailZodClaim(
        puid: String,
        updateDetail: UpdateZodClaimantDetail
    ): NetworkResponse<DefaultResponse> {
        // Three nested try blocks: the outer covers sending, the middle covers reading the body,
        // the inner covers decoding. The two outer catches produce the same checkError result, so
        // only a decode failure gets the 2xx fallback.
        return try {
            val client = API_WORKER.getClient()
            val response = client.post {
                url(ConfigApp.updateDetailZodClaimRoute(puid))
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailZodClaimRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
            
            try {
                val responseBody = response.bodyAsText()
                Log.d("ApiResponse", "ZOD Claim Update response: $responseBody")
                
                try {
                    val result = detailJson.decodeFromString<DefaultResponse>(responseBody)
                    NetworkResponse.Success(result)
                } catch (e: Exception) {
                    // If we can't parse the response, but status code is 2xx, consider it a success
                    if (response.status.value in 200..299) {
                        NetworkResponse.Success(DefaultResponse("Update successful", true))
                    } else {
                        NetworkResponse.Error(response.status.value)
                    }
                }
            } catch (e: Throwable) {
                Log.d("ApiResponse", "Error: $e")
                NetworkResponse.Error(networkResponseCode.checkError(e))
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun updateDetailHp(
        puid: String,
        updateDetail: UpdateHpDetail
    ): NetworkResponse<DefaultResponse> {
        // Posts the HP update with the same three-level error handling as updateDetailZodClaim;
        // properties at their default values are left out because the plain Json encodes the
        // payload.
        return try {
            val client = API_WORKER.getClient()
            val response = client.post {
                url(ConfigApp.updateDetailHpRoute(puid))
                bearerAuth(TokenManager.getTokenSafe())
                val json = Json.encodeToString(updateDetail)
                Log.d("ApiResponse", "Route: ${ConfigApp.updateDetailHpRoute(puid)} Json: $json")
                contentType(ContentType.Application.Json)
                setBody(json)
            }
            
            try {
                val responseBody = response.bodyAsText()
                Log.d("ApiResponse", "HP Update response: $responseBody")
                
                try {
                    val result = detailJson.decodeFromString<DefaultResponse>(responseBody)
                    NetworkResponse.Success(result)
                } catch (e: Exception) {
                    // If we can't parse the response, but status code is 2xx, consider it a success
                    if (response.status.value in 200..299) {
                        NetworkResponse.Success(DefaultResponse("Update successful", true))
                    } else {
                        NetworkResponse.Error(response.status.value)
                    }
                }
            } catch (e: Throwable) {
                Log.d("ApiResponse", "Error: $e")
                NetworkResponse.Error(networkResponseCode.checkError(e))
            }
        } catch (e: Throwable) {
            Log.d("ApiResponse", "Error: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getDescriptions(puid: String): NetworkResponse<Descriptions> {
        try {
            val client = API_WORKER.getClient()

            val httpRequest = HttpRequestBuilder()
            httpRequest.apply {
                // Inside the url block the code calls url on httpRequest explicitly; bearerAuth in
                // that block also acts on httpRequest, the enclosing receiver, so the
                // Authorization header is set on the request.
                url{
                    httpRequest.url(ConfigApp.getDescriptionRoute(puid))
                    bearerAuth(TokenManager.getTokenSafe())
                }
            }
            // Set after apply; GET is also the default method of a new HttpRequestBuilder, so this
            // only makes the choice explicit.
            httpRequest.method = HttpMethod.Get


            val response: HttpResponse = client.request(httpRequest)
            Log.d("ApiTEST", "Descriptions: ${response.bodyAsText()}")
            val s = response.bodyAsText()
            // Decoded with the plain Json, which rejects keys that Descriptions does not declare,
            // so an extra field in the reply makes this call return an error.
            val reportsDescription = Json.decodeFromString<Descriptions>(s)


            return NetworkResponse.Success(reportsDescription)
        } catch (e: Throwable) {
            Log.d("DescriptionsTest", "APi failed : $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun postDescription(puId: String, description: DescriptionsApi): NetworkResponse<ResponseMessage> {
        try {
            val client = API_WORKER.getClient()

            val httpRequest = HttpRequestBuilder()
            httpRequest.apply {
                method = HttpMethod.Post
                url{
                    httpRequest.url(ConfigApp.postDescription(puId))
                    bearerAuth(TokenManager.getTokenSafe())
                }
                // The description is serialised with the plain Json before being attached; the
                // String body is sent unchanged under the JSON content type set next.
                val jsonString = Json.encodeToString(description)
                contentType(ContentType.Application.Json)

                httpRequest.setBody(jsonString)
                httpRequest.method = HttpMethod.Post

            }
            // The builder assembled above is sent as is through client.request.
            val response: HttpResponse = client.request(httpRequest)
            Log.d("SendDescriptions", "Succes send")
            val s = response.bodyAsText()
            // The reply must decode strictly into ResponseMessage; unknown keys or a non-JSON body
            // end in the catch.
            val status = Json.decodeFromString<ResponseMessage>(s)
            return NetworkResponse.Success(status)
        } catch (e: Throwable) {
            Log.d("SendDescriptions", "APi failed : $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getPhoto(
        type: String
    ): NetworkResponse<List<PhotoAPI>> {
        Log.d("APIPHOTO", "Type:$type")
        // Maps the inspection type code to its photo-list route. Matching is exact and
        // case-sensitive, so "hp" or "Hp" falls to the else branch and leaves uri empty, and no
        // check prevents the request from being attempted with that empty string.
        val uri = when (type) {
            "P" -> ConfigApp.PHOTO_LEASING
            "HP" -> ConfigApp.PHOTO_HP
            "TS" -> ConfigApp.PHOTO_TS
            "VO" -> ConfigApp.PHOTO_VO
            "INE" -> ConfigApp.PHOTO_INE
            "NRG" -> ConfigApp.PHOTO_NRG
            "PZP" -> ConfigApp.PHOTO_PZP
            "ZOD" -> ConfigApp.PHOTO_ZOD
            else -> ""
        }
        Log.d("APIPHOTO", "uri:$uri")
        try {
            val response: HttpResponse = API_WORKER.getClient().get {
                url(uri)
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("APIPHOTO", "APi succes: ${response.bodyAsText()}")
            // Decodes the reply strictly as a list of PhotoAPI with the plain Json, so any key
            // PhotoAPI does not declare makes the call return an error.
            return NetworkResponse.Success(Json.decodeFromString(ListSerializer(PhotoAPI.serializer()),response.bodyAsText()))
        } catch (e: Throwable) {
            Log.d("APIPHOTO", "APi failed : $e")
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getVehicleDocumentVersions(): NetworkResponse<VehicleDocumentVersionResponse> {
        // Fetches the vehicle document version data and decodes it strictly into
        // VehicleDocumentVersionResponse after logging the raw text.
        return try {
            val response: HttpResponse = API_WORKER.getClient().get {
                url(ConfigApp.VEHICLE_DOCUMENTS_VERSION)
                bearerAuth(TokenManager.getTokenSafe())
            }
            Log.d("VehicleDocVersion", "API success: ${response.bodyAsText()}")
            NetworkResponse.Success(
                Json.decodeFromString(
                    VehicleDocumentVersionResponse.serializer(),
                    response.bodyAsText()
                )
            )
        } catch (e: Throwable) {
            Log.e("VehicleDocVersion", "API failed: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Asks the server to verify the photos of the given inspection.
     *
     * HTTP Method: GET
     */
    suspend fun verifyPhotosOnServer(puId: Int, isInsured: Int): NetworkResponse<PhotoVerificationResponse> {
        return try {
            // Both puId and isInsured go into the route that ConfigApp builds; the GET has no
            // body, and the reply is decoded strictly into PhotoVerificationResponse.
            val httpClient = API_WORKER.client
            val response = httpClient.get {
                url(ConfigApp.getPhotoVerification(puId, isInsured))
                bearerAuth(TokenManager.getTokenSafe())
            }
            val responseBody: String = response.bodyAsText()
            Log.d("PhotoVerify", "API success for puId=$puId, isInsured=$isInsured: $responseBody")
            val result = Json.decodeFromString<PhotoVerificationResponse>(responseBody)
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("PhotoVerify", "API failed for puId=$puId, isInsured=$isInsured: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Confirms the uploaded photo set of the given inspection.
     *
     * HTTP Method: POST
     *
     * @param request ConfirmUploadRequest sent as the JSON body
     * @return NetworkResponse with ConfirmUploadResponse
     */
    suspend fun confirmUpload(puId: Int, request: ConfirmUploadRequest): NetworkResponse<ConfirmUploadResponse> {
        return try {
            val httpClient = API_WORKER.client

            // The request is encoded before the HTTP call is built, so a serialization failure
            // ends in the catch without any network traffic.
            val jsonBody = Json.encodeToString(ConfirmUploadRequest.serializer(), request)

            val response = httpClient.post {
                url(ConfigApp.postConfirmUpload(puId))
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(jsonBody)
            }

            val responseBody: String = response.bodyAsText()
            Log.d("ConfirmUpload", "B-01: Confirm success for puId=$puId: $responseBody")
            val result = Json.decodeFromString<ConfirmUploadResponse>(responseBody)
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("ConfirmUpload", "B-01: Confirm failed for puId=$puId: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // ================= СТАТУС ЗАГРУЗКИ =================

    suspend fun getUploadStatus(
        puId: Int,
        isInsured: Int
    ): NetworkResponse<UploadStatusResponse> {

        return try {
            // Both ids go into the status route; the reply is logged and then decoded strictly
            // into UploadStatusResponse from a second read of the same body.
            val client = API_WORKER.getClient()

            val response = client.get {
                url {
                    url(ConfigApp.getUploadStatus(puId, isInsured))
                    bearerAuth(TokenManager.getTokenSafe())
                }
            }

            Log.d("UploadStatus", "B-07: Status success for puId=$puId: ${response.bodyAsText()}")
            val statusResponse = Json.decodeFromString<UploadStatusResponse>(response.bodyAsText())
            NetworkResponse.Success(statusResponse)

        } catch (e: Throwable) {
            Log.e("UploadStatus", "B-07: Status failed for puId=$puId: $e")
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getStatuses(puId: String): NetworkResponse<CaseStatusResponse> {
        // Fetches the status of one case by its string id and decodes it strictly into
        // CaseStatusResponse; any failure, including a decode failure, becomes an error through
        // checkError.
        return try {
            val client = API_WORKER.getClient()
            val response = client.get {
                url {
                    url(ConfigApp.getCaseStatusSend(puId))
                    bearerAuth(TokenManager.getTokenSafe())
                }
            }
            Log.d("SendDescriptions", "Succes send" )
            NetworkResponse.Success(Json.decodeFromString<CaseStatusResponse>(response.bodyAsText()))
        } catch (e: Throwable) {
            Log.d("SendDescriptions", "APi failed : $e" )
            NetworkResponse.Error(networkResponseCode.checkError(e))

        }
    }

    /**
     * Uploads a batch of photos for one case as a multipart form, sending MD5 checksums and
     * optional unique ids in headers so the server can compare the received files against them.
     * The reply must decode into PhotoResponse.
     */
    suspend fun uploadPhotos(
        puId: String,
        files: List<File>,
        range: String,
        uniqueIds: List<String>,
    ): NetworkResponse<PhotoResponse> = try {
        Log.d("PhotoUpload", "Uploading ${files.size} photos (EXIF included in files)")

        // Calculate checksums for anti-corruption verification
        val fileDataList = files.map { file ->
            val bytes = file.readBytes()
            // Calculate MD5 checksum for each file
            val checksum = java.security.MessageDigest.getInstance("MD5")
                .digest(bytes)
                .joinToString("") { "%02x".format(it) }
            // Each file is read fully into memory once and its bytes are reused for both the
            // checksum and the multipart part, so memory use grows with the batch. The digest
            // prints two lowercase hex digits per byte, giving 32 characters for MD5's 16 bytes; a
            // byte of -1 prints as ff.
            Triple(file.name, bytes, checksum)
        }

        // Send checksums in header for server to verify batch integrity
        val checksumHeader = fileDataList.joinToString(",") { (name, _, checksum) ->
            "$name:$checksum"
        }
        // The header pairs each file name with its digest in list order, joined by commas: two
        // files give "a.jpg:<32 hex>,b.jpg:<32 hex>". An empty file list gives an empty header
        // value.
        Log.d("PhotoUpload", "B-02: Batch checksums: $checksumHeader")

        // this@post names the request builder explicitly, so the route and token set inside the
        // url block land on the request.
        val response = API_WORKER.client.post {
            url {
                this@post.url(ConfigApp.postPhotos(puId))
                this@post.bearerAuth(TokenManager.getTokenSafe())
            }
            bearerAuth(TokenManager.getTokenSafe())
            // 180s timeout for large uploads
            timeout {
                // 180_000 ms is three minutes, applied both to the whole request and to socket
                // inactivity.
                requestTimeoutMillis = 180_000
                socketTimeoutMillis = 180_000
            }
            // Send checksums in header for anti-corruption verification
            header("X-Photo-Checksum", checksumHeader)
            // Unique ids are sent in a header as well as in the multipart body
            if (uniqueIds.isNotEmpty()) {
                // The ids are joined in the caller's order; nothing in this function ties an id to
                // a file other than list position, and an empty list sends no id header at all.
                header("X-Photo-UniqueId", uniqueIds.joinToString(","))
            }
            setBody(
                MultiPartFormDataContent(
                    formData {
                        // Each file becomes one pictures[] part whose extra header carries only
                        // the file name; files are appended in list order, matching the checksum
                        // header.
                        fileDataList.forEach { (filename, imageBytes, _) ->
                            append(
                                "pictures[]",
                                imageBytes,
                                Headers.build {
                                    append(HttpHeaders.ContentDisposition, "filename=$filename")
                                },
                            )
                        }
                        uniqueIds.forEach { uniqueId ->
                            append("unique_ids[]", uniqueId)
                        }
                        // range is sent once as a plain form field after all files and ids.
                        append("range", range)
                    },
                ),
            )
        }
        // The reply is decoded strictly with the plain Json, so a non-JSON reply or an unexpected
        // key returns an error even if the photos were stored.
        val photoResponse = Json.decodeFromString(PhotoResponse.serializer(), response.bodyAsText())
        NetworkResponse.Success(photoResponse)
    } catch (t: Throwable) {
        Log.e("PhotoUpload", "Upload failed: ${t.message}")
        NetworkResponse.Error(networkResponseCode.checkError(t))
    }

    // -------------------------------------------------------------------------
    // EMERGENCY PHOTO UPLOAD API
    // -------------------------------------------------------------------------

    suspend fun emergencyUploadInit(
        puId: Int,
        photoCount: Int,
        reason: String?,
        deviceModel: String?,
        androidVersion: String?,
        appVersion: String?
    ): NetworkResponse<String> {
        // Opens an emergency upload session with a JSON body. Nullable arguments are written as
        // JSON null rather than omitted, e.g. reason = null gives "reason":null. The raw reply
        // text is returned for the caller to parse.
        return try {
            val client = API_WORKER.getClient()
            val response = client.post(ConfigApp.EMERGENCY_UPLOAD_INIT) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                val body = buildJsonObject {
                    put("pu_id", puId)
                    put("photo_count", photoCount)
                    put("reason", reason)
                    put("device_model", deviceModel)
                    put("android_version", androidVersion)
                    put("app_version", appVersion)
                }
                setBody(body.toString())
            }
            val responseText = response.bodyAsText()
            android.util.Log.d("EmergencyUpload", "Init response: $responseText")
            NetworkResponse.Success(response.bodyAsText())
        } catch (e: Throwable) {
            android.util.Log.e("EmergencyUpload", "Init failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * UPLOAD — RASMLARNI YUKLASH (MultiPartFormDataContent)
     *
     * NIMA — rasm va metadata uchun multipart so'rov yuboradi.
     *   pu_id, batch_number, total_batches kabi fayl bo'lmagan qiymatlar ham birga ketadi.
     */
    suspend fun emergencyUploadPhotos(
        sessionId: String,
        puId: Int,
        files: List<File>,
        batchNumber: Int,
        totalBatches: Int
    ): NetworkResponse<String> {
        return try {
            // Uploads one batch of an emergency session. Each file is read into memory while the
            // form is built, and pu_id, batch_number and total_batches go as text fields after the
            // files; no checksum or id headers and no timeout override are set here, unlike
            // uploadPhotos.
            val response = API_WORKER.getClient().post {
                url {
                    url(ConfigApp.emergencyUploadPhotos(sessionId))
                    bearerAuth(TokenManager.getTokenSafe())
                }
                bearerAuth(TokenManager.getTokenSafe())

                setBody(MultiPartFormDataContent(formData {
                    files.forEach { file ->
                        append(
                            key = "pictures[]",
                            value = file.readBytes(),
                            headers = Headers.build {
                                append(HttpHeaders.ContentDisposition, "filename=${file.name}")
                            }
                        )
                    }
                    append("pu_id", puId.toString())
                    append("batch_number", batchNumber.toString())
                    append("total_batches", totalBatches.toString())
                }))
            }
            Log.d("EmergencyUpload", "Photos response: ${response.bodyAsText()}")
            val result = response.bodyAsText()
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("EmergencyUpload", "Photos upload failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Reports the end of an emergency upload session with a POST request
     */
    suspend fun emergencyUploadComplete(
        sessionId: String,
        puId: Int,
        totalUploaded: Int
    ): NetworkResponse<String> {
        return try {
            val client = API_WORKER.getClient()
            // Closes the emergency session named by sessionId, sending the case id and the
            // uploaded count as JSON numbers; the reply text is returned unparsed.
            val response = client.post(ConfigApp.emergencyUploadComplete(sessionId)) {
                bearerAuth(TokenManager.getTokenSafe())
                setBody(buildJsonObject {
                    put("pu_id", puId)
                    put("total_uploaded", totalUploaded)
                }.toString())
                contentType(ContentType.Application.Json)
            }

            Log.d("EmergencyUpload", "Complete response: ${response.bodyAsText()}")
            NetworkResponse.Success(response.bodyAsText())

        } catch (e: Throwable) {
            Log.e("EmergencyUpload", "Complete failed", e)
            return NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Backup Google Drive
    suspend fun gdriveBackupInit(
        puId: Int,
        photoCount: Int,
        backupType: String,
        folderStructure: String
    ): NetworkResponse<String> {
        return try {
            // Opens a Drive backup session. folderStructure is put as a JSON string value, so a
            // caller's JSON text arrives escaped inside a string rather than as a nested object.
            val response: HttpResponse = API_WORKER.client.post {
                method = HttpMethod.Post
                url {
                    url(ConfigApp.GDRIVE_BACKUP_INIT)
                    bearerAuth(TokenManager.getTokenSafe())
                }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("pu_id", puId)
                    put("photo_count", photoCount)
                    put("backup_type", backupType)
                    put("folder_structure", folderStructure)
                }.toString())
            }
            val rawResponse = response.bodyAsText()
            Log.d("GDriveBackup", "Init response: $rawResponse")
            NetworkResponse.Success(response.bodyAsText())
        } catch (e: Throwable) {
            Log.e("GDriveBackup", "Init failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun gdriveBackupReportUploads(
        sessionId: String,
        uploadedFiles: List<GDriveUploadedFile>
    ): NetworkResponse<String> {
        return try {
            // session_id goes into the query string while the files go into the JSON body. One
            // file gives {"uploaded_files":[{"gdrive_id":"x","file_name":"a.jpg","size":1234}]};
            // an empty list sends "uploaded_files":[].
            val response: HttpResponse = API_WORKER.client.post {
                method = HttpMethod.Post
                url {
                    url(ConfigApp.GDRIVE_BACKUP_REPORT_UPLOADS)
                    bearerAuth(TokenManager.getTokenSafe())
                    parameters.append("session_id", sessionId)
                }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    putJsonArray("uploaded_files") {
                        for (f in uploadedFiles) {
                            add(buildJsonObject {
                                put("gdrive_id", f.gdriveId)
                                put("file_name", f.fileName)
                                put("size", f.size)
                            })
                        }
                    }
                }.toString())
            }
            val rawResponse = response.bodyAsText()
            Log.d("GDriveBackup", "Report response: $rawResponse")
            NetworkResponse.Success(response.bodyAsText())
        } catch (e: Throwable) {
            Log.e("GDriveBackup", "Report failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun gdriveBackupComplete(
        sessionId: String,
        puId: Int,
        totalFiles: Int,
        totalSizeMb: Double,
        gdriveFolderUrl: String = "",
        backupType: String = "manual",
        addNote: String = ""
    ): NetworkResponse<String> {
        // The defaulted arguments are always sent, so an omitted folder URL or note reaches the
        // server as an empty string and backup_type as "manual", never as a missing key.
        // totalSizeMb goes as a JSON number such as 12.5.
        return try {
            val response = API_WORKER.getClient().post {
                url {
                    url(ConfigApp.gdriveBackupComplete(sessionId))
                    bearerAuth(TokenManager.getTokenSafe())
                }
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("pu_id", puId)
                    put("total_files", totalFiles)
                    put("total_size_mb", totalSizeMb)
                    put("gdrive_folder_url", gdriveFolderUrl)
                    put("backup_type", backupType)
                    put("add_note", addNote)
                }.toString())
            }

            val bodyText = response.bodyAsText()

            Log.d("GDriveBackup", "Complete response: $bodyText")

            NetworkResponse.Success(response.bodyAsText())

        } catch (e: Throwable) {
            Log.e("GDriveBackup", "Complete failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getGDriveToken(sessionId: String, targetFolder: String): NetworkResponse<String> {
        // Requests a Drive access token for the given session and target folder; the reply body is
        // returned as raw text, leaving its parsing to the caller.
        return try {
            API_WORKER.client.post(ConfigApp.GDRIVE_GET_TOKEN) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("session_id", sessionId)
                    put("target_folder", targetFolder)
                }.toString())
            }.let {
                // The body carries the token, so only the status is logged
                Log.d("GDriveDirect", "Token response: ${it.status}")
                NetworkResponse.Success(it.bodyAsText())
            }
        } catch (e: Throwable) {
            Log.e("GDriveDirect", "Get token failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Upload photo to Google Drive with metadata
     */
    suspend fun uploadToGDriveDirect(
        accessToken: String,
        folderId: String,
        file: File,
        fileName: String,
        photoMetadata: PhotoMetadata?,
    ): NetworkResponse<String> {
        // Uploads one file straight to Google Drive. Authorisation uses the accessToken argument,
        // not TokenManager, and the reply text is returned unparsed.
        return try {
            // Build JSON metadata
            val metadata = buildJsonObject {
                put("name", fileName)
                // Drive's parents field expects an array, so the single folder id is wrapped in a
                // one-element array.
                put("parents", buildJsonArray { add(folderId) })
                photoMetadata?.description?.let {
                    put("description", it)
                }
                // Add custom properties
                photoMetadata?.let { metadata ->
                    put("properties", buildJsonObject {
                        // Every custom property is written as a string, e.g. latitude 48.1 becomes
                        // "48.1" and puId 17 becomes "17"; the whole properties object is left out
                        // when photoMetadata is null.
                        metadata.latitude?.let { put("latitude", it.toString()) }
                        metadata.longitude?.let { put("longitude", it.toString()) }
                        metadata.dateTaken?.let { put("dateTaken", it) }
                        metadata.deviceModel?.let { put("deviceModel", it) }
                        metadata.puId?.let { put("puId", it.toString()) }
                        metadata.photoName?.let { put("originalName", it) }
                        // uploadedAt is the device clock in epoch milliseconds at the moment the
                        // metadata is built, and appVersion falls back to "unknown".
                        put("uploadedAt", System.currentTimeMillis().toString())
                        put("appVersion", metadata.appVersion ?: "unknown")
                    })
                }
            }

            val client = API_WORKER.getClient()

            val response = client.post(
                ConfigApp.GDRIVE_UPLOAD_URL
            ) {
                bearerAuth(accessToken)
                setBody(
                    MultiPartFormDataContent(
                        formData {
                            // The metadata part comes first and the file part second; the file
                            // part is always labelled image/jpeg, whatever the actual content of
                            // the file.
                            append(
                                "metadata",
                                metadata.toString(),
                                Headers.build {
                                    append(HttpHeaders.ContentType, "application/json; charset=UTF-8")
                                }
                            )
                            append(
                                "file",
                                file.readBytes(),
                                Headers.build {
                                    append(HttpHeaders.ContentType, "image/jpeg")
                                    append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
                                }
                            )
                        }
                    )
                )
            }

            val responseText = response.bodyAsText()
            Log.d("GDriveDirect", "Upload response: $responseText")

            NetworkResponse.Success(response.bodyAsText())

        } catch (e: Throwable) {
            Log.e("GDriveDirect", "Direct upload failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Admin verification
    suspend fun verifyAdminPassword(password: String): NetworkResponse<AdminVerifyResponse> {
        return try {
            // Sends the password inside a JSON body on a request authorised with the stored token,
            // then decodes the reply strictly into AdminVerifyResponse.
            val response = API_WORKER.getClient().post(ConfigApp.ADMIN_VERIFY_PASSWORD) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("password", password)
                }.toString())
            }

            Log.d("AdminVerify", "Response: ${response.bodyAsText()}")
            val result = Json.decodeFromString(AdminVerifyResponse.serializer(), response.bodyAsText())
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("AdminVerify", "Verification failed", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Cleanup logging
    suspend fun postCleanupLog(request: CleanupLogRequest): NetworkResponse<CleanupLogResponse> {
        return try {
            // This local configuration sets encodeDefaults, so fields of CleanupLogRequest still
            // at their defaults are included in the request body, unlike the requests encoded with
            // the plain Json.
            val json = Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
            }

            val response = API_WORKER.getClient().post(ConfigApp.CLEANUP_LOG) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                val body = json.encodeToString(CleanupLogRequest.serializer(), request)
                Log.d("CleanupLog", "Sending cleanup log: $body")
                setBody(body)
            }

            Log.d("CleanupLog", "Response: ${response.bodyAsText()}")
            // The response is decoded with the default Json, not the request configuration
            val result = Json.decodeFromString(CleanupLogResponse.serializer(), response.bodyAsText())
            NetworkResponse.Success(result)
        } catch (e: Throwable) {
            Log.e("CleanupLog", "Failed to send cleanup log", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun registerFcmToken(
        token: String
    ): NetworkResponse<DefaultResponse> {
        try {
            // device_id comes from the platform's ANDROID_ID setting, with "unknown" used when
            // that lookup returns null; user_id is whatever TokenManager.getUsserId() returns at
            // this moment.
            val json = buildJsonObject {
                put("fcm_token", JsonPrimitive(token))
                put("device_id", JsonPrimitive(
                    Settings.Secure.getString(DelegateNetworkConnection.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
                ))
                put("platform", JsonPrimitive("android"))
                put("user_id", JsonPrimitive(TokenManager.getUsserId()))
            }
            
            // take(20) logs at most the first 20 characters and also works on a shorter token
            // without throwing.
            Log.d("FCM", "Registering FCM token: ${token.take(20)}...")
            
            // preparePost builds an HttpStatement and execute() returns a fully received response,
            // which is why the body can be read again for the log and for decoding.
            val response = API_WORKER.client.preparePost(ConfigApp.FCM_REGISTER_TOKEN) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(json.toString())
            }.execute()
            
            Log.d("FCM", "FCM registration response: ${response.bodyAsText()}")
            
            // with(response) lets bodyAsText be called unqualified; the reply must decode strictly
            // into DefaultResponse.
            return with(response){
                Json.decodeFromString<DefaultResponse>(DefaultResponse.serializer(), bodyAsText()).let {
                    NetworkResponse.Success(it)
                }
            }
        } catch (t: Throwable) {
            Log.e("FCM", "Failed to register FCM token", t)
            val exception = networkResponseCode.checkError(t)
            return NetworkResponse.Error(exception)
        }
    }

    suspend fun unregisterFcmToken(
        token: String
    ): NetworkResponse<DefaultResponse> {
        try {
            // Sends only the token and the device id, without the platform and user id that
            // registration includes.
            val json = buildJsonObject {
                put("fcm_token", JsonPrimitive(token))
                put("device_id", JsonPrimitive(
                    Settings.Secure.getString(DelegateNetworkConnection.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
                ))
            }
            
            Log.d("FCM", "Unregistering FCM token")
            
            val response = API_WORKER.client.preparePost(ConfigApp.FCM_UNREGISTER_TOKEN) {
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(json.toString())
            }.execute()
            
            Log.d("FCM", "FCM unregistration response: ${response.bodyAsText()}")
            
            return with(response){
                Json.decodeFromString<DefaultResponse>(DefaultResponse.serializer(), bodyAsText()).let {
                    NetworkResponse.Success(it)
                }
            }
        } catch (t: Throwable) {
            Log.e("FCM", "Failed to unregister FCM token", t)
            val exception = networkResponseCode.checkError(t)
            return NetworkResponse.Error(exception)
        }
    }

    // Получить файлы заказ-наряда
    suspend fun getOrderFiles(puId: Int): NetworkResponse<FilesListResponse> {
        return try {
            // Fetches the file list of a case's order with a 60 second request timeout, then
            // decodes it strictly with the plain Json companion object.
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getOrderFiles(puId)) {
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = response.bodyAsText()
            Log.d("FilesAPI", "Order files response: $responseBody")

            val json = Json
            val filesResponse = json.decodeFromString<FilesListResponse>(response.bodyAsText())
            NetworkResponse.Success(filesResponse)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get order files", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Получить файлы вложений
    suspend fun getAttachmentFiles(puId: Int): NetworkResponse<FilesListResponse> {
        return try {
            // Fetches the attachment file list with the same 60 second timeout and strict decoding
            // as getOrderFiles.
            val response: HttpResponse = API_WORKER.getClient().get(ConfigApp.getAttachmentFiles(puId)) {
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = response.bodyAsText()
            Log.d("FilesAPI", "Attachment files response: $responseBody")

            val json = Json
            val filesResponse = json.decodeFromString<FilesListResponse>(response.bodyAsText())
            NetworkResponse.Success(filesResponse)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get attachment files", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getDocumentFiles(puId: Int): NetworkResponse<FilesListResponse> {
        return try {
            // Fetches the document file list with the same timeout and strict decoding; the method
            // is set explicitly because request() is used instead of get().
            val httpResponse = API_WORKER.getClient().request(ConfigApp.getDocumentFiles(puId)) {
                method = HttpMethod.Get
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = httpResponse.bodyAsText()
            Log.d("FilesAPI", "Document files response: $responseBody")
            val response = Json.decodeFromString<FilesListResponse>(httpResponse.bodyAsText())
            NetworkResponse.Success(response)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get document files", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun getFileContent(fileId: Int): NetworkResponse<FileContentResponse> {
        return try {
            // Fetches one file's content descriptor by id with a 60 second timeout and decodes it
            // only after the status check below.
            val endpoint = ConfigApp.getFileContent(fileId)
            Log.d("FilesAPI", "Requesting file content from: $endpoint")
            
            val httpResponse = API_WORKER.getClient().request(endpoint) {
                method = HttpMethod.Get
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    requestTimeoutMillis = 60000
                }
            }

            val responseBody = httpResponse.bodyAsText()
            Log.d("FilesAPI", "File content response status: ${httpResponse.status.value}, body length: ${responseBody.length}")
            
            // Only exactly 200 counts: a 201 or 204 also returns Error carrying that status, and
            // the error body is logged in full before returning.
            if (httpResponse.status.value != 200) {
                Log.e("FilesAPI", "File content error response: $responseBody")
                return NetworkResponse.Error(httpResponse.status.value)
            }

            val response = Json.decodeFromString<FileContentResponse>(responseBody)
            NetworkResponse.Success(response)
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to get file content", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Download file by ID
     */
    suspend fun downloadFile(fileId: Int): NetworkResponse<ByteArray> {
        return try {
            // Downloads a file as raw bytes with a 120 second request timeout; only status 200
            // produces bytes, every other status becomes an error carrying that status.
            val downloadUrl = ConfigApp.downloadFile(fileId)
            Log.d("FilesAPI", "Downloading file from: $downloadUrl")

            val client = API_WORKER.getClient()
            val requestBuilder = io.ktor.client.request.HttpRequestBuilder().apply {
                url(downloadUrl)
                bearerAuth(TokenManager.getTokenSafe())
                timeout {
                    requestTimeoutMillis = 120_000
                }
                method = HttpMethod.Get
            }

            val httpStatement = HttpStatement(requestBuilder, client)
            val response = httpStatement.execute()

            Log.d("FilesAPI", "Download response status: ${response.status.value}")

            if (response.status.value == 200) {
                // Read the raw response body as a byte array
                val bytesInfo = typeInfo<ByteArray>()
                // bodyNullable with ByteArray type info hands back the raw bytes of the body; if
                // it came back null, the cast would throw and the catch would report it.
                val bytes = response.call.bodyNullable(bytesInfo) as ByteArray
                Log.d("FilesAPI", "File downloaded successfully, size: ${bytes.size} bytes")
                NetworkResponse.Success(bytes)
            } else {
                // A failed download, e.g. 404, logs the body as text and returns Error(404).
                val errorBody = response.bodyAsText()
                Log.e("FilesAPI", "Download error response: $errorBody")
                NetworkResponse.Error(response.status.value)
            }
        } catch (e: Throwable) {
            Log.e("FilesAPI", "Failed to download file", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    /**
     * Send device heartbeat to server
     */
    suspend fun sendHeartbeat(request: HeartbeatRequest): NetworkResponse<HeartbeatResponse> {
        return try {
            // One local configuration encodes the request and decodes the reply: encodeDefaults
            // sends defaulted fields, and ignoreUnknownKeys lets the reply carry fields
            // HeartbeatResponse does not declare.
            val json = Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
            }
            val requestJson = json.encodeToString(HeartbeatRequest.serializer(), request)
            Log.d("DeviceMonitoring", "Heartbeat request: $requestJson")

            val client = API_WORKER.getClient()
            val requestBuilder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url(ConfigApp.DEVICE_HEARTBEAT)
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(requestJson)
            }
            requestBuilder.method = HttpMethod.Post

            val response = HttpStatement(requestBuilder, client).execute()
            Log.d("DeviceMonitoring", "Heartbeat response: ${response.bodyAsText()}")

            val heartbeatResponse = json.decodeFromString(HeartbeatResponse.serializer(), response.bodyAsText())
            NetworkResponse.Success(heartbeatResponse)
        } catch (e: Throwable) {
            Log.e("DeviceMonitoring", "Failed to send heartbeat", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    suspend fun acknowledgeCommand(
        request: CommandAckRequest
    ): NetworkResponse<DefaultResponse> {
        return try {
            // Acknowledges a device command. The request is encoded with the plain Json, so
            // defaulted fields are omitted, unlike the heartbeat; the reply must decode strictly
            // into DefaultResponse.
            val client = API_WORKER.getClient()
            val response = client.prepareRequest {
                method = HttpMethod.Post
                url(ConfigApp.DEVICE_COMMAND_ACK)
                bearerAuth(TokenManager.getTokenSafe())
                contentType(ContentType.Application.Json)
                setBody(Json.encodeToString(CommandAckRequest.serializer(), request))
                this.method = HttpMethod.Post
            }.execute()
            
            val responseBody = response.bodyAsText()
            Log.d("DeviceMonitoring", "Command ack response: $responseBody")
            val defaultResponse = Json.decodeFromString<DefaultResponse>(response.bodyAsText())
            NetworkResponse.Success(defaultResponse)
        } catch (throwable: Throwable) {
            Log.e("DeviceMonitoring", "Failed to acknowledge command", throwable)
            val networkResponseStatus = networkResponseCode.checkError(throwable)
            NetworkResponse.Error(networkResponseStatus)
        }
    }

    suspend fun getQuickNotes(): NetworkResponse<QuickNotesResponse> {
        return try {
            // Fetches the full quick-note list; decoding tolerates unknown keys and loosely quoted
            // JSON through the local configuration built below.
            val client = API_WORKER.getClient()
            val response = client.prepareGet(ConfigApp.QUICK_NOTES_LIST) {
                bearerAuth(TokenManager.getTokenSafe())
            }.execute()
            
            val responseBody = response.bodyAsText()
            Log.d("QuickNotes", "Quick notes response: $responseBody")
            
            val json = kotlinx.serialization.json.Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            val quickNotesResponse = json.decodeFromString<QuickNotesResponse>(response.bodyAsText())
            NetworkResponse.Success(quickNotesResponse)
        } catch (throwable: Throwable) {
            Log.e("QuickNotes", "Failed to get quick notes", throwable)
            val networkResponseStatus = networkResponseCode.checkError(throwable)
            NetworkResponse.Error(networkResponseStatus)
        }
    }

    /**
     * Check if a newer version of quick notes is available
     * @param currentVersion The current version number on the device
     * @return NetworkResponse containing the version check result
     */
    suspend fun checkQuickNotesVersion(currentVersion: Int): NetworkResponse<QuickNotesVersionCheckResponse> {
        return try {
            // currentVersion is placed into the route, so the server compares it against its own;
            // the reply is decoded with the same tolerant settings as getQuickNotes.
            val response = API_WORKER.client.prepareRequest {
                url(ConfigApp.quickNotesVersionCheck(currentVersion))
                bearerAuth(TokenManager.getTokenSafe())
                method = HttpMethod.Get
            }.execute()

            Log.d("QuickNotes", "Version check response: ${response.bodyAsText()}")

            // Configuración del parser para ignorar claves desconocidas
            val json = Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
            val data = json.decodeFromString<QuickNotesVersionCheckResponse>(response.bodyAsText())
            NetworkResponse.Success(data)
        } catch (e: Throwable) {
            Log.e("QuickNotes", "Failed to check quick notes version", e)
            NetworkResponse.Error(networkResponseCode.checkError(e))
        }
    }

    // Sends the note that closes a case once its photos are uploaded (ImageUploadService).
    suspend fun sendCompletionNote(puId: Int) = SendCompletionNote(puId).run()

    /**
     * Data class for photo metadata
     */
    data class PhotoMetadata(
        val latitude: Double? = null,
        val longitude: Double? = null,
        val dateTaken: String? = null,
        val deviceModel: String? = null,
        val puId: Int? = null,
        val photoName: String? = null,
        val description: String? = null,
        val appVersion: String? = null
    )

    /**
     * Data class representing a file that was uploaded to Google Drive
     */
    data class GDriveUploadedFile(
        val gdriveId: String,
        val fileName: String,
        val size: Long
    )
}
