/*
 * Dagger component joining the network, parsing and core modules in singleton scope. Its inject
 * methods fill the @Inject fields of engines that were constructed directly.
 */
package io.audioengine;

import dagger.Component;

import io.audioengine.config.LogLevel;

import javax.inject.Singleton;

@Singleton
@Component(modules = {NetworkModule.class, ParsingModule.class, CoreEngineModule.class})
public interface CoreEngineComponent {

    SessionProvider sessionProvider();

    LogLevel logLevel();

    AudioEngineService audioEngineService();

    ContentEngine contentEngine();

    AccountEngine accountEngine();

    void inject(ContentEngine contentEngine);

    void inject(AccountEngine accountEngine);
}
