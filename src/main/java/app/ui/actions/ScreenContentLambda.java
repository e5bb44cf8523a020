/*
 * One Function2 class serves as many composable content blocks, and the index fixed at
 * construction picks the branch that invoke renders. Most branches pass a screen title and the
 * shared callbacks object to AppUtils.NavScreen or TriviaUiHelpers.ScreenScaffold. Others build
 * Cancel text, a back icon button, or an icon button wired to a NavigationAction that carries the
 * same callbacks and its own index. Three branches nest another instance of this class, built with
 * a lower index, as the content of an icon button, so those indices depend on each other. Every
 * branch first checks whether the composer can skip it.
 */
package app.ui.actions;

import R.B2_2;
import R.I2_2;
import R.J2_2;
import R.v0_2;
import V.Composer;
import app.ui.buttons.ButtonContent;
import app.ui.common.TriviaUiHelpers;
import app.ui.handlers.IndexedAction;
import app.ui.nav.AltNavIconContent;
import app.ui.nav.NavIconContent;
import app.ui3.AppScreensKt;
import app.util2.AppUtils;
import b2.B_2;
import M7.Function2;
import z7.Unit;

/**
 * Composable content lambdas for the screens; the index picks which title bar,
 * button or icon is rendered.
 */
public final class ScreenContentLambda implements Function2 {
   /**
    * Chooses the branch in invoke; any value outside 0 to 28, negative included, falls to the
    * default branch.
    */
   public final int screenIndex;
   /**
    * Shared by every branch and handed on to each NavigationAction and nested instance built with
    * it, so all of them act on the same object.
    */
   public final B_2 callbacks;

   public ScreenContentLambda(B_2 navController, int index) {
      this.screenIndex = index;
      this.callbacks = navController;
   }

   /**
    * Takes the composer and the change flags as an Integer, and always returns Unit. In each
    * branch, when the flags masked with 11 equal 2 and the composer says it may skip, the group is
    * skipped and nothing is emitted. For example, flags 2 give 2 & 11 = 2 and skip, while flags 3
    * give 3 and render.
    */
   @Override
   public final Object invoke(Object composerObj, Object changed) {
      switch(this.screenIndex) {
      // Cases 0 to 2, 12 to 17, 19 to 22 and 25 to 28 each differ only in the title given to
      // NavScreen.
      case 0:
         Composer composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("     ", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 1:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Earnings", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 2:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Select Wallet", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      // Cases 3 and 4 differ only in the text style field read from the consumed local (g here, i
      // in case 4) and in the NavigationAction index, 7 versus 8.
      case 3:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            // The style and color come from composer.consume, so the text follows whatever values
            // the surrounding composition provides.
            P0.J_2 textStyle = ((I2_2)composer.consume(J2_2.a)).g;
            long color = ((R.L)composer.consume(R.N.a)).a;
            // The Cancel text is made clickable through the modifier built with a NavigationAction
            // of index 7.
            B2_2.b("Cancel", androidx.compose.foundation.a_2.e(h0.o_2.T, false, null, new NavigationAction(this.callbacks, 7), 7), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65528);
         }

         return Unit.INSTANCE;
      case 4:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            P0.J_2 textStyle = ((I2_2)composer.consume(J2_2.a)).i;
            long color = ((R.L)composer.consume(R.N.a)).a;
            B2_2.b("Cancel", androidx.compose.foundation.a_2.e(h0.o_2.T, false, null, new NavigationAction(this.callbacks, 8), 7), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65528);
         }

         return Unit.INSTANCE;
      // Builds a button whose click runs NavigationAction index 9 and whose inner content is the
      // shared ButtonContent.content.
      case 5:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            v0_2.a(new NavigationAction(this.callbacks, 9), null, false, null, null, null, null, null, null, ButtonContent.content, composer, 805306368, 510);
         }

         return Unit.INSTANCE;
      // Cases 6, 8 and 10 draw a back icon button with NavigationAction indices 10, 12 and 14;
      // each is also used as the nested content of cases 7, 9 and 11.
      case 6:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppScreensKt.BackIconButton(new NavigationAction(this.callbacks, 10), composer, 0);
         }

         return Unit.INSTANCE;
      // Unlike cases 9 and 11, the click here goes to an IndexedAction of index 1 that does not
      // receive the callbacks, and the final flag differs, 196614 instead of 196608.
      case 7:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            // The content lambda is a new instance with index 6, wrapped by d0.b_2.c under a fixed
            // integer key together with the composer.
            v0_2.h(new IndexedAction(1), null, false, null, null, d0.b_2.c(-468192188, new ScreenContentLambda(this.callbacks, 6), composer), composer, 196614, 30);
         }

         return Unit.INSTANCE;
      case 8:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppScreensKt.BackIconButton(new NavigationAction(this.callbacks, 12), composer, 0);
         }

         return Unit.INSTANCE;
      // Wraps case 8 as content and clicks through NavigationAction index 11; case 11 follows the
      // same pattern with nested index 10 and action 13.
      case 9:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            v0_2.h(new NavigationAction(this.callbacks, 11), null, false, null, null, d0.b_2.c(1005896453, new ScreenContentLambda(this.callbacks, 8), composer), composer, 196608, 30);
         }

         return Unit.INSTANCE;
      case 10:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppScreensKt.BackIconButton(new NavigationAction(this.callbacks, 14), composer, 0);
         }

         return Unit.INSTANCE;
      case 11:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            v0_2.h(new NavigationAction(this.callbacks, 13), null, false, null, null, d0.b_2.c(-416328683, new ScreenContentLambda(this.callbacks, 10), composer), composer, 196608, 30);
         }

         return Unit.INSTANCE;
      case 12:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Search", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 13:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Settings", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 14:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Add Payment Method", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      // Cases 15 and 20 render the same Sell Order title, as do 21 and 22 with Trivia, so either
      // index of a pair gives identical output.
      case 15:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Sell Order", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 16:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("My Orders", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 17:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Payment Methods", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 18:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            // Case 18 and the default branch use TriviaUiHelpers.ScreenScaffold instead of
            // AppUtils.NavScreen, with the same argument shape.
            TriviaUiHelpers.ScreenScaffold("Shop Coins", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 19:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Order details", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 20:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Sell Order", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 21:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Trivia", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 22:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Trivia", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      // Cases 23 and 24 build icon buttons with NavigationAction indices 21 and 22, and with the
      // shared content objects NavIconContent.content and AltNavIconContent.content.
      case 23:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            v0_2.h(new NavigationAction(this.callbacks, 21), null, false, null, null, NavIconContent.content, composer, 196608, 30);
         }

         return Unit.INSTANCE;
      case 24:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            v0_2.h(new NavigationAction(this.callbacks, 22), null, false, null, null, AltNavIconContent.content, composer, 196608, 30);
         }

         return Unit.INSTANCE;
      case 25:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Add Wallet", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 26:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Create Wallet", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 27:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Wallet", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      case 28:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            AppUtils.NavScreen("Transfer", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      // Catches every index not listed above, so an unexpected value still renders the Wallets
      // screen instead of failing.
      default:
         composer = (Composer)composerObj;
         if ((((Number)changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            TriviaUiHelpers.ScreenScaffold("Wallets", this.callbacks, composer, 70);
         }

         return Unit.INSTANCE;
      }
   }
}
