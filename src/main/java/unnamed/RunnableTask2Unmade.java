package unnamed;

// Kind 1 of unnamed.RunnableTask2's run() (moved out verbatim): no file makes a RunnableTask2 of
// kind 1 (CategoryResponseCallback's NetworkCallback posts its own lambdas), and its helper
// CategoryResponseCallback.deliverBody is in no file.
// Not in the build (README, "Not in the build").

import java.io.IOException;

import okhttp3.Call;

final class RunnableTask2Unmade {
    public final void run() {
        switch (this.type) {
            case 1: {
                Call call = (Call) this.second;
                CategoryResponseCallback responseCallback = (CategoryResponseCallback) this.first;
                try {
                    // An IOException while delivering the body is routed to onFailure on the same
                    // call.
                    responseCallback.deliverBody(call, (String) this.third);
                } catch (IOException e) {
                    responseCallback.onFailure(call, e);
                }
                break;
            }
        }
    }
}
