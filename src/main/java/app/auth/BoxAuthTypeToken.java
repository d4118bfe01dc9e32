/*
 * Subclasses Gson's TypeToken so the generic type BoxAuthBean can be handed to Gson when parsing.
 */
package app.auth;

import com.bx.launcher.MainActivity;
import com.bx.launcher.model.BoxAuthBean;
import com.google.gson.reflect.TypeToken;

public class BoxAuthTypeToken extends TypeToken<BoxAuthBean>{
    public BoxAuthTypeToken(MainActivity.BoxAuthCallback boxAuthCallback) {
    }
}
