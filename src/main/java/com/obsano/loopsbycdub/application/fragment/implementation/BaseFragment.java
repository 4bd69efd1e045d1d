/*
 * Keeps a subclass's own state across view teardown and process recreation through two hooks,
 * onSaveState and onRestoreState. onDestroyView takes a snapshot into a held Bundle.
 * onSaveInstanceState writes the held snapshot, or a fresh one, under a fixed key. onViewCreated
 * restores from the held snapshot, falls back to the saved-instance bundle, then drops it. A
 * subclass that overrides onViewCreated must call super, or its restore hook never runs.
 */
package com.obsano.loopsbycdub.application.fragment.implementation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The base Fragment.
 */
public class BaseFragment extends Fragment
{
     private static final String STATE = "BaseFragment.STATE";

     /**
      * Snapshot held while the view is gone; non-null only between a view teardown and
      * the next onViewCreated.
      */
     private Bundle savedState = null;


     // -----------------------------------------------------------------------------------------------------------------
     //
     // INITIALIZATION METHODS
     //
     // -----------------------------------------------------------------------------------------------------------------
     // region Initialization methods

     private Bundle saveState()
     {
          Bundle state = new Bundle();
          onSaveState(state);
          return state;
     }

     protected void onSaveState(Bundle state)
     {
     }

     protected void onRestoreState(Bundle state)
     {
     }

     // endregion


     // -----------------------------------------------------------------------------------------------------------------
     //
     // INHERITANCE METHODS
     //
     // -----------------------------------------------------------------------------------------------------------------
     // region Inheritance methods

     @Override public void onDestroyView()
     {
          super.onDestroyView();
          // A snapshot already held is kept rather than replaced by a new one.
          if(savedState == null) savedState = saveState();
     }

     @Override public void onSaveInstanceState(@NonNull Bundle outState)
     {
          super.onSaveInstanceState(outState);
          // While the view is gone, the snapshot taken in onDestroyView is written out instead of
          // asking the hooks again.
          Bundle state = savedState != null ? savedState : saveState();
          outState.putBundle(STATE, state);
     }

     @Override
     public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
     {
          if(savedInstanceState != null)
          {
               // A held in-memory snapshot wins over the one nested in the saved-instance bundle.
               if(this.savedState == null) this.savedState = savedInstanceState.getBundle(STATE);
          }

          if(this.savedState != null)
          {
               this.onRestoreState(savedState);
          }
          // Cleared so the restore runs only once and the next teardown takes a fresh snapshot.
          this.savedState = null;
     }

     // endregion
}
