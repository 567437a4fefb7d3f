package naxi.core.common;

import naxi.core.common.di.CompositionRoot;

/**
 * Implemented by the Application, so services and activities can reach the app-wide root.
 */
public interface App {

    CompositionRoot getCompositionRoot();
}
