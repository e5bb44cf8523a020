package app.profile2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import profile.domain.Profile;
import profile.domain.ProfileWithFriends;

/**
 * Every variant draws the same thing: the profile bio as text, behind the same flag check. Any
 * variant other than 0 or 1 goes to the default branch, which behaves identically.
 */
public final class TextContentHost implements Function2 {

    public final int variant;

    public final ProfileWithFriends profileWithFriends;

    public TextContentHost(ProfileWithFriends profileWithFriends, int variant) {
        this.variant = variant;
        this.profileWithFriends = profileWithFriends;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                V.p_2 composer = (V.p_2) obj;
                // The content is skipped only when (flags & 11) == 2 and composer.x() is true. For
                // example, 6 & 11 = 2 qualifies to skip, but 3 does not.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    int length = this.profileWithFriends.profile.bio.length();
                    Profile profile = this.profileWithFriends.profile;
                    // A non-empty bio is always drawn. An empty one is drawn only when T7.k_2.G0
                    // returns false for it. profile and bio must be non-null, because length() is
                    // called before this check.
                    if (length > 0 || !T7.k_2.G0(profile.bio)) {
                        x2.a_2.c(profile.bio.toString(), androidx.compose.foundation.layout.c_2.c, composer, 48);
                    }
                } else {
                    composer.K();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    int length = this.profileWithFriends.profile.bio.length();
                    Profile profile = this.profileWithFriends.profile;
                    if (length > 0 || !T7.k_2.G0(profile.bio)) {
                        x2.a_2.c(profile.bio.toString(), androidx.compose.foundation.layout.c_2.c, composer, 48);
                    }
                } else {
                    composer.K();
                }
                return Unit.INSTANCE;
            }
            default: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    int length = this.profileWithFriends.profile.bio.length();
                    Profile profile = this.profileWithFriends.profile;
                    if (length > 0 || !T7.k_2.G0(profile.bio)) {
                        x2.a_2.c(profile.bio.toString(), androidx.compose.foundation.layout.c_2.c, composer, 48);
                    }
                } else {
                    composer.K();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
