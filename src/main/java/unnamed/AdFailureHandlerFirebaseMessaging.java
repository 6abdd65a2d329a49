package unnamed;

// Library internals moved out of AdFailureHandler.run's switch (Firebase Messaging's intent handling on its executor, kind 12; no app file
// builds these kinds). Not in the build (README, "Not in the build").

final class AdFailureHandlerFirebaseMessaging {
    public final void run() {
        switch (this.kind) {
            case 12: {
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.target;
                Intent intent3 = (Intent) this.first;
                TaskCompletionSource<Void> taskCompletionSource = (TaskCompletionSource) this.second;
                try {
                    firebaseMessagingService.b(intent3);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
            }
        }
    }
}
