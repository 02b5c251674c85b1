// Stand-in for the sign-in service's reCAPTCHA token fetch, under the shrunk name the app uses.
// The service is not rebuilt: each call completes at once with a new token.
package A1

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import java.util.UUID

class q_2 {
    fun w(tenantId: String?, forceRefresh: Boolean, action: RecaptchaAction): Task<String> =
        Tasks.forResult("${action.action}:$tenantId:${UUID.randomUUID()}")
}
