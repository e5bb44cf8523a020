package app.profile2;

import P0.J_2;
import R.B2_2;
import R.I2_2;
import R.J2_2;
import R.k0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import o0.Q_2;

/**
 * One Function2 whose behaviour is chosen by variant, with one shared instance per constant below.
 * Variants 0, 6 and 7 draw nothing. Variant 7 and any value outside 0..6 fall to the default
 * branch.
 */
public final class RequestComposables implements Function2 {
    /**
     * The number passed here picks the switch branch, so changing it changes what that constant
     * draws.
     */
    public static final RequestComposables emptyContent = new RequestComposables(0);
    public static final RequestComposables namePlaceholder = new RequestComposables(1);
    public static final RequestComposables aboutPlaceholder = new RequestComposables(2);
    public static final RequestComposables declineIcon = new RequestComposables(3);
    public static final RequestComposables searchPlaceholder = new RequestComposables(4);
    public static final RequestComposables searchIcon = new RequestComposables(5);
    public static final RequestComposables emptySlot = new RequestComposables(6);
    public static final RequestComposables emptyPlaceholder = new RequestComposables(7);
    public final int variant;

    public RequestComposables(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h0.o_2 modifier = h0.o_2.T;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                V.p_2 composer = (V.p_2) obj;
                // Only bits 0, 1 and 3 of the flags count (11 = 0b1011). For example, 6 & 11 = 2,
                // so with composer.x() true only composer.K() runs. With 7 & 11 = 3 the content
                // branch is taken.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.x()) {
                    composer.K();
                }
                break;
            }
            case 1: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    // The style is read from composer.k(J2_2.a) on every call and is not kept
                    // between calls.
                    J_2 style = ((I2_2) composer.k(J2_2.a)).i;
                    B2_2.b("Your Name", io.sentry.util.f_2.d(modifier, 0.6F), 0L, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, style, composer, 54, 0, 65532);
                } else {
                    composer.K();
                }
                break;
            }
            case 2: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    J_2 style = ((I2_2) composer.k(J2_2.a)).i;
                    // Same call shape as the name placeholder; only the text differs.
                    B2_2.b("About you here ...", io.sentry.util.f_2.d(modifier, 0.6F), 0L, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, style, composer, 54, 0, 65532);
                } else {
                    composer.K();
                }
                break;
            }
            case 3: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    // P5.b_2.c is a static field shared by every caller. Once it is set, the path
                    // below is never rebuilt.
                    u0.f_2 icon = P5.b_2.c;
                    // Builds the icon once and caches it
                    if (icon == null) {
                        // Every coordinate in the path below stays within 0..24, matching the
                        // 24.0F sizes passed here.
                        u0.e_2 builder = new u0.e_2("Outlined.Cancel", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = u0.G_2.a;
                        Q_2 fill = new Q_2(o0.t_2.b);
                        d3.c_2 path = new d3.c_2(1);
                        path.i(12.0F, 2.0F);
                        path.c(6.47F, 2.0F, 2.0F, 6.47F, 2.0F, 12.0F);
                        path.l(4.47F, 10.0F, 10.0F, 10.0F);
                        path.l(10.0F, -4.47F, 10.0F, -10.0F);
                        path.k(17.53F, 2.0F, 12.0F, 2.0F);
                        path.b();
                        path.i(12.0F, 20.0F);
                        path.d(-4.41F, 0.0F, -8.0F, -3.59F, -8.0F, -8.0F);
                        path.l(3.59F, -8.0F, 8.0F, -8.0F);
                        path.l(8.0F, 3.59F, 8.0F, 8.0F);
                        path.l(-3.59F, 8.0F, -8.0F, 8.0F);
                        path.b();
                        path.i(15.59F, 7.0F);
                        path.g(12.0F, 10.59F);
                        path.g(8.41F, 7.0F);
                        path.g(7.0F, 8.41F);
                        path.g(10.59F, 12.0F);
                        path.g(7.0F, 15.59F);
                        path.g(8.41F, 17.0F);
                        path.g(12.0F, 13.41F);
                        path.g(15.59F, 17.0F);
                        path.g(17.0F, 15.59F);
                        path.g(13.41F, 12.0F);
                        path.g(17.0F, 8.41F);
                        path.b();
                        u0.e_2.a(builder, path.a, fill);
                        icon = builder.b();
                        P5.b_2.c = icon;
                    }
                    // "Decline" is the description passed with the icon. It is separate from the
                    // builder name "Outlined.Cancel".
                    k0_2.a(icon, "Decline", null, 0L, composer, 48, 12);
                } else {
                    composer.K();
                }
                break;
            }
            case 4: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    // Unlike the name and about placeholders, this passes no modifier and takes
                    // its style from field l, not i.
                    B2_2.b("Search...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            ((I2_2) composer.k(J2_2.a)).l, composer, 6, 0, 65534);
                } else {
                    composer.K();
                }
                break;
            }
            case 5: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.x()) {
                    // A separate static field from the decline icon, so the two icons never
                    // overwrite each other.
                    u0.f_2 icon = z2.y_2.c;
                    // Builds the icon once and caches it
                    if (icon == null) {
                        u0.e_2 builder = new u0.e_2("Outlined.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = u0.G_2.a;
                        Q_2 fill = new Q_2(o0.t_2.b);
                        d3.c_2 path = new d3.c_2(1);
                        path.i(15.5F, 14.0F);
                        path.f(-0.79F);
                        path.h(-0.28F, -0.27F);
                        path.c(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
                        path.c(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
                        path.k(3.0F, 5.91F, 3.0F, 9.5F);
                        path.k(5.91F, 16.0F, 9.5F, 16.0F);
                        path.d(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
                        path.h(0.27F, 0.28F);
                        path.n(0.79F);
                        path.h(5.0F, 4.99F);
                        path.g(20.49F, 19.0F);
                        path.h(-4.99F, -5.0F);
                        path.b();
                        path.i(9.5F, 14.0F);
                        path.c(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
                        path.k(7.01F, 5.0F, 9.5F, 5.0F);
                        path.k(14.0F, 7.01F, 14.0F, 9.5F);
                        path.k(11.99F, 14.0F, 9.5F, 14.0F);
                        path.b();
                        u0.e_2.a(builder, path.a, fill);
                        icon = builder.b();
                        z2.y_2.c = icon;
                    }
                    // "Search" is the description passed with the icon.
                    k0_2.a(icon, "Search", null, 0L, composer, 48, 12);
                } else {
                    composer.K();
                }
                break;
            }
            case 6: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.x()) {
                    composer.K();
                }
                break;
            }
            // Reached by variant 7 (emptyPlaceholder) and by any value outside 0..6.
            default: {
                V.p_2 composer = (V.p_2) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer.x()) {
                    composer.K();
                }
                break;
            }
        }
        return unit;
    }
}
