/*
 * Wires the feedback chain for Dagger: Retrofit creates the service, the service builds the
 * repository, and the repository builds the view model.
 */
package com.calveto.wheelers.feedback.di

import com.calveto.wheelers.feedback.FeedbackViewModel
import com.calveto.wheelers.feedback.data.FeedbackRepository
import com.calveto.wheelers.feedback.data.network.FeedbackService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
object FeedbackModule {

	@Singleton
	@Provides
	fun providesFeedbackService(retrofit: Retrofit): FeedbackService =
		retrofit.create(FeedbackService::class.java)

	@Singleton
	@Provides
	fun providesFeedbackRepository(feedbackService: FeedbackService): FeedbackRepository =
		FeedbackRepository(feedbackService)

	/**
	 * The singleton scope means every injection of FeedbackViewModel from this component receives
	 * the same instance.
	 */
	@Singleton
	@Provides
	fun providesFeedbackViewModel(feedbackRepository: FeedbackRepository): FeedbackViewModel {
		return FeedbackViewModel(feedbackRepository)
	}

}
