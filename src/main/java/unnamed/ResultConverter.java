/*
 * Stores an API result in its task source and returns that same task source as the converted
 * value.
 */
package unnamed;

final class ResultConverter implements ResultUtil.Converter {
   final TaskSource taskSource;

   ResultConverter(TaskSource taskSource) {
      this.taskSource = taskSource;
   }

   @Override
   public final Object convert(ApiResult result) {
      this.taskSource.setResult(result);
      return this.taskSource;
   }
}
