/*
 * Function adapter: each apply passes the stored descriptor and the given class reference to the
 * repository's mapper as read at call time, and returns the result.
 */
package unnamed;

import java.util.function.Function;

public final class MappedFunction implements Function<ClassRef, Object> {
	public final QuizDescriptor quizDescriptor;
	public final QuizRepository quizRepository;
	
	public MappedFunction(QuizRepository quizRepository,QuizDescriptor descriptor) {
		this.quizRepository=quizRepository;
		this.quizDescriptor=descriptor;
	}
	
	@Override
	public final Object apply(final ClassRef classRef) {
		return this.quizRepository.mapper.map(this.quizDescriptor,classRef);
	}
	
}
