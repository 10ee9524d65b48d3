// A stand-in for the app's backend server, which can't be had here. It serves every route the app
// calls (shared/api-endpoints.md) over HTTP on 127.0.0.1, with the JDK's HttpServer. Each start loads
// its data fresh from stubs/backend/data (accounts, cases with their details, photo sections, notes,
// quick notes, queued heartbeat commands, case files) and keeps uploads in a temp folder; every reply
// is computed from that data and from what it received. Tests start it in process;
// StandInBackendMain runs it on a port for the README.
package com.example.techcar.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object StandInBackend {
    /** A case: its row in the insured or claimant list, its detail, and what the app posted about it. */
    class Case(val user: Int, val insured: Boolean, val row: MutableMap<String, JsonElement>, val detail: MutableMap<String, JsonElement>) {
        val puId get() = row["pu_id"]!!.jsonPrimitive.int
        val type get() = row["type_name"]!!.jsonPrimitive.content
        val sendStatusKey get() = if (insured) "mstatus_ins" else "mstatus_claim"
        val received = mutableMapOf<String, JsonElement>()
    }

    class Photo(val name: String, val uniqueId: String?, val md5: String)

    /** An emergency upload or a Drive backup: the files it received, the reports and the final call. */
    class Session(val puId: Int, val folderId: String) {
        val files = mutableListOf<String>()
        val reported = mutableListOf<JsonElement>()
        var completed: JsonObject? = null
    }

    class FileEntry(val id: Int, val puId: Int, val kind: String, val file: File)
    private class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")

    private const val DONE_STATUS = "Vybavene"
    private const val MAX_BATCH_SIZE = 5
    private val fileTypeNames = mapOf("orders" to "Objednávka", "records" to "Zápis", "attachments" to "Príloha", "documents" to "Dokument")
    private val dataDir = File("stubs/backend/data")
    private val json = Json { ignoreUnknownKeys = true }
    private var server: HttpServer? = null
    private lateinit var uploadDir: File

    var baseUrl = ""
        private set
    val driveUploadUrl get() = "$baseUrl/upload/drive/v3/files?uploadType=multipart&supportsAllDrives=true"

    private lateinit var accountsData: JsonObject
    private lateinit var columns: JsonObject
    private lateinit var sections: JsonObject
    lateinit var quickNotes: JsonObject
    val files = mutableListOf<FileEntry>()
    private val tokens = mutableMapOf<String, JsonObject>()
    private val driveTokens = mutableMapOf<String, Session>()
    val cases = mutableListOf<Case>()
    val notes = mutableListOf<JsonObject>()
    val photos = mutableMapOf<Int, MutableList<Photo>>()
    val pendingCommands = mutableListOf<JsonObject>()
    val acks = mutableListOf<JsonObject>()
    val heartbeats = mutableListOf<JsonObject>()
    val cleanupLogs = mutableListOf<JsonObject>()
    val fcmTokens = mutableMapOf<String, JsonObject>()
    val sessions = mutableMapOf<String, Session>()

    fun case(puId: Int) = cases.firstOrNull { it.puId == puId }
    fun photoNames(puId: Int) = photos[puId].orEmpty().map { it.name }

    private fun load(name: String) = json.parseToJsonElement(File(dataDir, name).readText())

    fun start(port: Int = 0): Int {
        stop()
        accountsData = load("accounts.json").jsonObject
        val caseData = load("cases.json").jsonObject
        columns = caseData["columns"]!!.jsonObject
        caseData["cases"]!!.jsonArray.map { it.jsonObject }.mapTo(cases) {
            Case(it["user"]!!.jsonPrimitive.int, it["side"]!!.jsonPrimitive.content == "insured",
                it["list"]!!.jsonObject.toMutableMap(), it["detail"]!!.jsonObject.toMutableMap())
        }
        load("notes.json").jsonArray.mapTo(notes) { it.jsonObject }
        load("heartbeat_commands.json").jsonArray.mapTo(pendingCommands) { it.jsonObject }
        sections = load("photo_sections.json").jsonObject
        quickNotes = load("quick_notes.json").jsonObject
        File(dataDir, "files").walk().filter { it.isFile }.sortedBy { it.path }.mapIndexedTo(files) { i, f ->
            FileEntry(i + 1, f.parentFile.parentFile.name.toInt(), f.parentFile.name, f)
        }
        uploadDir = Files.createTempDirectory("standin-uploads").toFile()
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}"
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
        listOf(cases, notes, pendingCommands, acks, heartbeats, cleanupLogs, files).forEach { it.clear() }
        listOf(tokens, driveTokens, photos, fcmTokens, sessions).forEach { it.clear() }
        if (::uploadDir.isInitialized) uploadDir.deleteRecursively()
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            route(exchange)
        } catch (e: Exception) {
            Reply(400, message("Bad request: ${e.message}"))
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }

    private fun message(text: String) = obj { put("message", text) }
    private fun obj(build: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) = buildJsonObject(build).toString().toByteArray()
    private fun ok(element: JsonElement) = Reply(200, element.toString().toByteArray())
    private fun done(text: String, success: Boolean = true) = Reply(200, obj { put("message", text); put("success", success) })
    private fun notFound(what: String) = Reply(404, obj { put("success", false); put("message", "$what not found") })
    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun params(text: String?) = text.orEmpty().split("&").filter { "=" in it }.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    }

    private fun route(exchange: HttpExchange): Reply {
        val body = exchange.requestBody.readBytes()
        val query = params(exchange.requestURI.rawQuery)
        val key = "${exchange.requestMethod} ${exchange.requestURI.path}"
        // A repeated Authorization header may come as two values or as one joined by a comma
        val bearer = exchange.requestHeaders["Authorization"]?.first()?.substringBefore(",")?.trim()?.removePrefix("Bearer ")
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        var g = emptyList<String>()
        fun on(pattern: String) = Regex(pattern).matchEntire(key)?.also { g = it.groupValues } != null
        fun input() = json.parseToJsonElement(body.decodeToString()).jsonObject

        if (on("POST /api/v1/login")) return login(params(body.decodeToString()))
        if (on("POST /upload/drive/.*")) return driveUpload(bearer, multipart(contentType, body))
        val user = bearer?.let(tokens::get) ?: return Reply(401, message("Unauthenticated."))
        val userId = user["id"]!!.jsonPrimitive.int
        return when {
            on("POST /api/v1/logout") -> { tokens.remove(bearer); Reply(200, message("Logged out")) }
            on("GET /api/v1/(\\d+)") -> ok(buildJsonObject {
                put("count", cases.count { it.user == g[1].toInt() && it.row["Status"]?.jsonPrimitive?.content != DONE_STATUS })
            })
            on("GET /api/v1/getapp/(insured|claimant)") -> ok(JsonArray(cases.filter { it.user == userId && it.insured == (g[1] == "insured") }.map { c ->
                JsonObject(columns[g[1]]!!.jsonArray.associate { it.jsonPrimitive.content to (c.row[it.jsonPrimitive.content] ?: JsonNull) })
            }))
            on("GET /api/v1/getapp/(\\d+)/listform") -> detail("GET", g[1].toInt(), "P", null, body, bare = true)
            on("POST /api/v1/(\\d+)/update") -> detail("POST", g[1].toInt(), "P", null, body, bare = true)
            on("(GET|POST) /api/v1/insurances/(\\w+)(?:/(claim|ins))?/(\\d+)") -> detail(g[1], g[4].toInt(), g[2], g[3].ifEmpty { null }, body, bare = false)
            on("POST /api/v1/(\\d+)/update-time") -> caseUpdate(g[1]) { it.received["timer"] = JsonObject(query.mapValues { v -> JsonPrimitive(v.value) }) }
            on("POST /api/v1/(\\d+)/update-json-picture") -> caseUpdate(g[1]) { it.received["pu_json"] = JsonPrimitive(query["pu_json"]) }
            on("POST /api/v1/update-send-pu-(ins|claim)/(\\d+)") -> caseUpdate(g[2]) { it.row[it.sendStatusKey] = JsonPrimitive(1) }
            on("POST /api/v1/set-(insured|claim)-technik-result/(\\d+)") -> caseUpdate(g[2]) {
                it.row["Status"] = JsonPrimitive(DONE_STATUS)
                it.row[if (it.insured) "insuredSurveyDate" else "claimantSurveyDate"] = JsonPrimitive(now())
            }
            on("POST /api/v1/mstatus-(ins|claim)/(\\d+)/(\\d+)") -> caseUpdate(g[2]) { it.row[it.sendStatusKey] = JsonPrimitive(g[3].toInt()) }
            on("GET /api/v1/notes/(\\d+)") -> ok(buildJsonObject {
                put("data", JsonArray(notes.filter { it["note_pu_id"]!!.jsonPrimitive.int == g[1].toInt() }))
            })
            on("POST /api/v1/notes/(\\d+)/create") -> {
                val note = input()
                notes += JsonObject(note + mapOf(
                    "note_id" to JsonPrimitive((notes.maxOfOrNull { it["note_id"]!!.jsonPrimitive.int } ?: 0) + 1),
                    "note_pu_id" to JsonPrimitive(g[1].toInt()),
                    "note_insurance_id" to (case(g[1].toInt())?.row?.get("pu_insurance_id") ?: JsonNull),
                    "note_user_id" to JsonPrimitive(userId), "name" to user["name"]!!, "note_contact" to JsonPrimitive(0)))
                Reply(200, obj { put("status", "success") })
            }
            on("GET /api/v1/vehicle-documents/version") -> ok(buildJsonObject { put("versions", sections["versions"]!!) })
            on("GET /api/v1/vehicle-documents/(\\w+)") -> sections["byType"]!!.jsonObject[g[1]]?.let {
                ok(JsonArray(sections["common"]!!.jsonArray + it.jsonArray))
            } ?: notFound("Document type")
            on("GET /api/v1/gallery/(\\d+)/verify") -> photoNames(g[1].toInt()).let { names ->
                ok(buildJsonObject { put("verified", names.isNotEmpty()); put("photo_count", names.size); put("photo_names", JsonArray(names.map(::JsonPrimitive))) })
            }
            on("GET /api/v1/gallery/(\\d+)/upload-status") -> photos[g[1].toInt()].orEmpty().let { list ->
                ok(buildJsonObject { put("count", list.size); put("on_disk", JsonArray(list.mapNotNull { it.uniqueId }.map(::JsonPrimitive))) })
            }
            on("GET /api/v1/gallery/(\\d+)/listAllPictures") -> ok(buildJsonObject {
                put("status", if (photos[g[1].toInt()].isNullOrEmpty()) "empty" else "uploaded"); put("pu_id", g[1])
            })
            on("POST /api/v1/gallery/(\\d+)/confirm-upload") -> confirmUpload(g[1].toInt(), input())
            on("POST /api/v1/gallery/(\\d+)/upload") -> upload(g[1].toInt(), exchange.requestHeaders.getFirst("X-Photo-Checksum"), multipart(contentType, body))
            on("DELETE /api/v1/deleteAllFolders") -> {
                val own = photos.keys.filter { case(it)?.user == userId }
                own.forEach { photos.remove(it); File(uploadDir, "$it").deleteRecursively() }
                done("Deleted ${own.size} folders")
            }
            on("POST /api/v1/emergency/upload/init") -> {
                val id = "em-${sessions.size + 1}"
                sessions[id] = Session(input()["pu_id"]!!.jsonPrimitive.int, id)
                Reply(200, obj { put("success", true); put("session_id", id); put("max_batch_size", MAX_BATCH_SIZE) })
            }
            on("POST /api/v1/emergency/upload/([\\w-]+)/photos") -> {
                val session = sessions[g[1]] ?: return notFound("Session")
                val pictures = multipart(contentType, body).filter { it.fileName != null }
                pictures.forEach { session.files += save("${session.folderId}/${it.fileName}", it.bytes).name }
                Reply(200, obj { put("success", true); put("received", pictures.size); put("total_received", session.files.size) })
            }
            on("POST /api/v1/(emergency/upload|gdrive/backup)/([\\w-]+)/complete") -> {
                val session = sessions[g[2]] ?: return notFound("Session")
                session.completed = input()
                Reply(200, obj { put("success", true); put("total_received", session.files.size) })
            }
            on("POST /api/v1/gdrive/backup/init") -> {
                val id = "gd-${sessions.size + 1}"
                val session = Session(input()["pu_id"]!!.jsonPrimitive.int, "folder-$id")
                sessions[id] = session
                val token = UUID.randomUUID().toString()
                driveTokens[token] = session
                Reply(200, obj {
                    put("success", true); put("session_id", id); put("access_token", token)
                    put("folder_id", session.folderId); put("folder_url", "$baseUrl/drive/folders/${session.folderId}")
                })
            }
            on("POST /api/v1/gdrive/backup/report-uploads") -> {
                val session = query["session_id"]?.let(sessions::get) ?: return notFound("Session")
                val uploaded = input()["uploaded_files"]!!.jsonArray
                session.reported.addAll(uploaded)
                Reply(200, obj { put("success", true); put("recorded", uploaded.size) })
            }
            on("POST /api/v1/gdrive/token") -> {
                val session = sessions[input()["session_id"]!!.jsonPrimitive.content] ?: return notFound("Session")
                val token = UUID.randomUUID().toString()
                driveTokens[token] = session
                Reply(200, obj { put("success", true); put("access_token", token); put("folder_id", session.folderId) })
            }
            on("POST /api/v1/admin/verify-password") -> {
                val right = input()["password"]?.jsonPrimitive?.content == accountsData["adminPassword"]!!.jsonPrimitive.content
                Reply(if (right) 200 else 403, obj { put("success", right); put("message", if (right) "Prístup povolený" else "Nesprávne heslo") })
            }
            on("POST /api/v1/cleanup/log") -> {
                cleanupLogs += input()
                Reply(200, obj { put("log_id", cleanupLogs.size); put("success", true); put("message", "Cleanup logged") })
            }
            on("POST /api/v1/device/fcm-token") -> input().let { fcmTokens[it["fcm_token"]!!.jsonPrimitive.content] = it; done("Token registered") }
            on("POST /api/v1/device/fcm-token/unregister") -> (fcmTokens.remove(input()["fcm_token"]!!.jsonPrimitive.content) != null).let {
                done(if (it) "Token unregistered" else "Token not registered", it)
            }
            on("POST /api/v1/device/heartbeat") -> {
                heartbeats += input()
                ok(buildJsonObject {
                    put("success", true)
                    put("data", buildJsonObject { put("pending_commands", JsonArray(pendingCommands.toList())); put("server_time", now()) })
                })
            }
            on("POST /api/v1/device/command-ack") -> {
                val ack = input()
                acks += ack
                pendingCommands.removeAll { it["command_id"] == ack["command_id"] }
                done("Acknowledged")
            }
            on("GET /api/v1/pu/(\\d+)/files/(orders|attachments|documents)") -> {
                // attachments: every file of the case under its folder's type name (the files screen groups them)
                val list = files.filter { it.puId == g[1].toInt() && (it.kind == g[2] || g[2] == "attachments") }.map { fileInfo(it) }
                ok(buildJsonObject { put("success", true); put("data", JsonArray(list)); put("count", list.size) })
            }
            on("GET /api/files/(\\d+)/download") -> files.firstOrNull { it.id == g[1].toInt() }?.let {
                Reply(200, it.file.readBytes(), mimeType(it.file))
            } ?: notFound("File")
            on("GET /api/files/(\\d+)/content") -> files.firstOrNull { it.id == g[1].toInt() }?.let {
                ok(buildJsonObject {
                    put("success", true)
                    put("data", buildJsonObject {
                        put("file_id", it.id); put("file_name", it.file.name); put("mime_type", mimeType(it.file))
                        put("content", Base64.getEncoder().encodeToString(it.file.readBytes())); put("file_size", it.file.length())
                    })
                })
            } ?: notFound("File")
            on("GET /api/v1/quick-notes") -> ok(buildJsonObject {
                put("data", buildJsonObject {
                    put("notes", quickNotes["notes"]!!); put("version", quickNotes["version"]!!)
                    put("hash", md5(quickNotes["notes"].toString().toByteArray()))
                })
            })
            on("GET /api/v1/quick-notes/check") -> {
                val client = query["version"]?.toIntOrNull() ?: 0
                val current = quickNotes["version"]!!.jsonPrimitive.int
                ok(buildJsonObject {
                    put("data", buildJsonObject { put("needs_update", client < current); put("current_version", current); put("client_version", client) })
                })
            }
            else -> Reply(404, message("No route for $key"))
        }
    }

    private fun login(form: Map<String, String>): Reply {
        val account = accountsData["accounts"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it["email"]!!.jsonPrimitive.content.equals(form["email"], ignoreCase = true) }
        if (account == null || account["password"]!!.jsonPrimitive.content != form["password"]) {
            return Reply(401, message("Nesprávny e-mail alebo heslo"))
        }
        val token = UUID.randomUUID().toString()
        tokens[token] = account
        return Reply(200, obj {
            put("token", token)
            put("user", buildJsonObject {
                put("id", account["id"]!!); put("name", account["name"]!!); put("isAdmin", account["isAdmin"]!!.jsonPrimitive.boolean)
            })
        })
    }

    // The detail of a case of the given type (and side), read or updated; an update keeps what a
    // blank field would erase
    private fun detail(method: String, puId: Int, type: String, side: String?, body: ByteArray, bare: Boolean): Reply {
        val case = cases.firstOrNull { it.puId == puId && it.type == type && (side == null || it.insured == (side == "ins")) }
            ?: return notFound("Case $puId of type $type")
        if (method == "GET") {
            val list = JsonArray(listOf(JsonObject(case.detail)))
            return ok(if (bare) list else JsonObject(mapOf("data" to list)))
        }
        json.parseToJsonElement(body.decodeToString()).jsonObject.forEach { (name, value) ->
            if (value !is JsonNull && value.toString() != "\"\"") case.detail[name] = value
        }
        return done("Detail updated")
    }

    private fun caseUpdate(puId: String, change: (Case) -> Unit): Reply {
        val case = case(puId.toInt()) ?: return notFound("Case $puId")
        change(case)
        return done("Case $puId updated")
    }

    private fun upload(puId: Int, checksumHeader: String?, parts: List<Part>): Reply {
        val expected = checksumHeader.orEmpty().split(",").filter { ":" in it }.associate { it.substringBefore(":") to it.substringAfter(":") }
        val uniqueIds = parts.filter { it.name == "unique_ids[]" }.map { it.bytes.decodeToString() }
        val list = photos.getOrPut(puId) { mutableListOf() }
        val stored = parts.filter { it.fileName != null }.mapIndexedNotNull { i, part ->
            val name = part.fileName!!
            val sum = md5(part.bytes)
            // A picture whose bytes don't match its checksum is refused, so the app sends it again
            if (expected[name] != null && expected[name] != sum) return@mapIndexedNotNull null
            save("$puId/$name", part.bytes)
            list.removeAll { it.name == name }
            list += Photo(name, uniqueIds.getOrNull(i), sum)
            name
        }
        val range = parts.firstOrNull { it.name == "range" }?.bytes?.decodeToString().orEmpty()
        return Reply(200, obj { put("files", JsonArray(stored.map(::JsonPrimitive))); put("range", range) })
    }

    private fun confirmUpload(puId: Int, request: JsonObject): Reply {
        val held = photos[puId].orEmpty().associateBy { it.uniqueId }
        val checksums = request["checksums"]?.jsonObject.orEmpty()
        val ids = request["photo_ids"]!!.jsonArray.map { it.jsonPrimitive.content }
        val corrupted = ids.filter { id -> held[id] != null && checksums[id] != null && checksums[id]!!.jsonPrimitive.content != held[id]!!.md5 }
        val confirmed = ids.filter { held[it] != null } - corrupted.toSet()
        return Reply(200, obj {
            put("confirmed", JsonArray(confirmed.map(::JsonPrimitive)))
            put("missing", JsonArray(ids.filter { held[it] == null }.map(::JsonPrimitive)))
            put("corrupted", JsonArray(corrupted.map(::JsonPrimitive)))
            put("total_confirmed", confirmed.size)
        })
    }

    private fun driveUpload(bearer: String?, parts: List<Part>): Reply {
        // A real Drive request with a bad token also gets 401, but there error is an object
        // holding code and message; this stub puts the bare string Invalid Credentials under
        // error. It also accepts only tokens it handed out from its gdrive init and token routes.
        val session = bearer?.let(driveTokens::get) ?: return Reply(401, obj { put("error", "Invalid Credentials") })
        // Drive reads a multipart upload's first part as the metadata and the second as the media.
        // This stub instead looks for the parts named metadata and file, and answers 400 through
        // serve when either is missing.
        val metadata = json.parseToJsonElement(parts.first { it.name == "metadata" }.bytes.decodeToString()).jsonObject
        val name = metadata["name"]!!.jsonPrimitive.content
        save("${session.folderId}/$name", parts.first { it.name == "file" }.bytes)
        session.files += name
        // Drive's default reply for a created file also carries kind and mimeType. This stub
        // returns only the name and an id made from the folder id and the file count, such as
        // folder-gd-1-file-1.
        return Reply(200, obj { put("id", "${session.folderId}-file-${session.files.size}"); put("name", name) })
    }

    private fun save(path: String, bytes: ByteArray) = File(uploadDir, path).apply { parentFile.mkdirs(); writeBytes(bytes) }

    private fun fileInfo(entry: FileEntry) = buildJsonObject {
        put("id", entry.id); put("file_name", entry.file.name); put("original_name", entry.file.name)
        put("display_name", entry.file.nameWithoutExtension); put("type_name", fileTypeNames[entry.kind])
        put("mime_type", mimeType(entry.file)); put("file_size", entry.file.length())
        put("file_created", SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(entry.file.lastModified())))
    }

    private fun mimeType(file: File) = when (file.extension.lowercase()) {
        "pdf" -> "application/pdf"
        "txt" -> "text/plain"
        "doc" -> "application/msword"
        "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        "jpg", "jpeg" -> "image/jpeg"
        else -> "application/octet-stream"
    }

    private class Part(val name: String, val fileName: String?, val bytes: ByteArray)

    // multipart/form-data: parts between "--boundary" lines, each with its headers, a blank line
    // and its bytes
    private fun multipart(contentType: String, body: ByteArray): List<Part> {
        val boundary = "\r\n--${contentType.substringAfter("boundary=").trim('"')}".toByteArray()
        val data = "\r\n".toByteArray() + body
        val parts = mutableListOf<Part>()
        var at = indexOf(data, boundary, 0)
        while (at >= 0) {
            val start = at + boundary.size + 2
            val end = indexOf(data, boundary, start)
            if (end < 0) break
            val split = indexOf(data, "\r\n\r\n".toByteArray(), start)
            val head = String(data, start, split - start)
            val name = Regex("""\bname="?([^";\r\n]+)""").find(head)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("""filename="?([^";\r\n]+)""").find(head)?.groupValues?.get(1)
            parts += Part(name, fileName, data.copyOfRange(split + 4, end))
            at = end
        }
        return parts
    }

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        for (i in from..data.size - target.size) {
            if ((target.indices).all { data[i + it] == target[it] }) return i
        }
        return -1
    }
}
