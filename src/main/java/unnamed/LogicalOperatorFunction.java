/*
 * Evaluates the AND, NOT and OR functions over Value parameters with short-circuiting. Each
 * operand is evaluated through the context only when needed. AND and OR return the deciding
 * operand value itself, not a boolean.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbv;

import java.util.List;

/**
 * Implements the logical operator functions: &&, !, ||.
 */
public final class LogicalOperatorFunction extends BaseFunction {
  /**
   * Adds the three operator names to the inherited functionNames list.
   */
  protected LogicalOperatorFunction() {
    this.functionNames.add(zzbv.AND);
    this.functionNames.add(zzbv.NOT);
    this.functionNames.add(zzbv.OR);
  }

  @Override
  public final Value evaluate(String functionName, EvaluationContext evaluationContext,
                              List<Value> params) {
    switch (FunctionUtils.toOperator(functionName)) {
      case AND:
        // A wrong parameter count is handled by checkArgumentCount before any operand is
        // evaluated.
        FunctionUtils.checkArgumentCount(zzbv.AND, 2, params);

        Value andLeftValue = evaluationContext.evaluateValue(params.get(0));
        if (!andLeftValue.isTruthy()) {
          // A falsy left operand is returned unchanged and the right operand is never evaluated.
          return andLeftValue;
        }

        return evaluationContext.evaluateValue(params.get(1));

      case NOT:
        FunctionUtils.checkArgumentCount(zzbv.NOT, 1, params);

        Value notValue = evaluationContext.evaluateValue(params.get(0));
        // NOT is the only case that builds a new BooleanValue.
        return new BooleanValue(!notValue.isTruthy());

      case OR:
        FunctionUtils.checkArgumentCount(zzbv.OR, 2, params);

        Value orLeftValue = evaluationContext.evaluateValue(params.get(0));
        if (orLeftValue.isTruthy()) {
          return orLeftValue;
        }
        return evaluationContext.evaluateValue(params.get(1));

      default:
        // Names that do not map to one of the three operators go to the base class.
        return super.resolveDefault(functionName);
    }
  }
}
