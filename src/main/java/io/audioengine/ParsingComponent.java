/*
 * Declares a singleton graph from ParsingModule that exposes its Gson.
 */
package io.audioengine;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(modules = ParsingModule.class)
public interface ParsingComponent {

  Gson gson();

}
