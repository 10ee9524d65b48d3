// Runs the stand-in for the app's backend server (StandInBackend) on port 8085 of this machine (or
// the port given as the first argument) until the process ends: `mvn -q test-compile exec:java
// -Dexec.classpathScope=test -Dexec.mainClass=com.example.techcar.standin.StandInBackendMainKt`.
package com.example.techcar.standin

fun main(args: Array<String>) {
    val port = StandInBackend.start(args.firstOrNull()?.toInt() ?: 8085)
    println("Stand-in backend on ${StandInBackend.baseUrl} (ConfigApp.BASE_URL); Drive uploads at ${StandInBackend.driveUploadUrl}")
    println("Accounts: stubs/backend/data/accounts.json; port $port; stop with Ctrl+C")
    Thread.currentThread().join()
}
