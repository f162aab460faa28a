package unnamed;

/**
 * <p>
 * Represents a polynomial whose coefficients are elements of a GF. Instances of this class are immutable.
 * </p>
 */
public final class GaloisPolynomial
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public final int [] coefficients;

  /**
   * Compared with equals in addOrSubtract; polynomials from different fields are rejected.
   */
  public final GaloisField field;

  /***************************************************************************************************************************
   * CONSTRUCTION                                                                                                            *
   ***************************************************************************************************************************/

  /**
   * @param field the {@link GaloisField} instance representing the field to use to perform computations
   * @param coefficients coefficients as ints representing elements of the field. (Do not modify this array.)
   */
  public GaloisPolynomial(GaloisField field, int [] coefficients)
  {
    // An empty coefficient array is rejected; throw null runs only if the helper returns.
    if (coefficients.length == 0)
    {
      MultiCallback.throwIllegalArgument();
      throw null;
    }
    else
    {
      this.field = field;
      int coefficientsLength = coefficients.length;
      // Coefficients are ordered highest degree first. Leading zeros are stripped: {0,0,3,1}
      // becomes {3,1}, and all zeros becomes {0}.
      if (coefficientsLength > 1 && coefficients[0] == 0)
      {
        // Leading term must be non-zero for anything except the constant polynomial "0"
        int firstNonZero = 1;
        while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0)
        {
          firstNonZero++;
        }
        if (firstNonZero == coefficientsLength)
        {
          this.coefficients = new int [] {0};
        }
        else
        {
          this.coefficients = new int [coefficientsLength - firstNonZero];
          System.arraycopy (coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
        }
      }
      else
      {
        // The caller's array is kept without copying, which is why it must not be modified.
        this.coefficients = coefficients;
      }
    }
  }

  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * Adds or subtracts another polynomial to this one; in a field of characteristic 2 both are the same.
   *
   * @param that polynomial to add
   * @return polynomial that represents the sum, or null if the fields differ
   */
  public GaloisPolynomial addOrSubtract (GaloisPolynomial that)
  {
    // The helper is expected to throw; null is returned only if it does not.
    if (! field.equals (that.field))
    {
      ErrorReporter.illegalArgument ("GenericGFPolys do not have same GenericGF field"); //$NON-NLS-1$
      return null;
    }
    else if (isZero())
    {
      return that;
    }
    else if (that.isZero())
    {
      return this;
    }

    // The shorter array is aligned to the low-order end. Example: lengths 4 and 2 give lengthDiff
    // 2.
    int [] smallerCoefficients = this.coefficients;
    int [] largerCoefficients = that.coefficients;
    if (smallerCoefficients.length > largerCoefficients.length)
    {
      int [] temp = smallerCoefficients;
      smallerCoefficients = largerCoefficients;
      largerCoefficients = temp;
    }
    int [] sumDiff = new int [largerCoefficients.length];
    int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
    // Copy high-order terms only found in higher-degree polynomial's coefficients
    System.arraycopy (largerCoefficients, 0, sumDiff, 0, lengthDiff);

    for (int i = lengthDiff; i < largerCoefficients.length; i++)
    {
      // Addition in characteristic 2 is XOR. Equal leading terms cancel, and the constructor then
      // strips the resulting zeros.
      sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
    }

    return new GaloisPolynomial (field, sumDiff);
  }

  /**
   * @return degree of this polynomial
   */
  public int getDegree ()
  {
    return coefficients.length - 1;
  }

  /**
   * @return true iff this polynomial is the monomial "0"
   */
  public boolean isZero ()
  {
    // Valid only because the constructor guarantees the leading coefficient is nonzero unless the
    // polynomial is {0}.
    return coefficients[0] == 0;
  }

  @Override
  public String toString ()
  {
    if (isZero())
    {
      return "0"; //$NON-NLS-1$
    }

    StringBuilder result = new StringBuilder (8 * getDegree());
    for (int degree = getDegree(); degree >= 0; degree--)
    {
      // Converts the degree to an array index. Example: degree 3 in a length-4 array is index 0.
      int coefficient = coefficients[coefficients.length - 1 - degree];
      if (coefficient != 0)
      {
        if (coefficient < 0)
        {
          if (degree == getDegree())
          {
            result.append ("-");
          }
          else
          {
            result.append (" - "); //$NON-NLS-1$
          }
          coefficient = -coefficient;
        }
        else if (result.length() > 0)
        {
          result.append (" + "); //$NON-NLS-1$
        }
        // A coefficient of 1 is printed only for the constant term.
        if (degree == 0 || coefficient != 1)
        {
          if (coefficient == 0)
          {
            MultiCallback.throwIllegalArgument();
            return null;
          }
          // Coefficients are printed as powers of the generator a, using the field's log table.
          int alphaPower = field.logTable[coefficient];
          if (alphaPower == 0)
          {
            result.append ('1');
          }
          else if (alphaPower == 1)
          {
            result.append ('a');
          }
          else
          {
            result.append ("a^");
            result.append (alphaPower);
          }
        }
        if (degree != 0)
        {
          if (degree == 1)
          {
            result.append ('x');
          }
          else
          {
            result.append ("x^");
            result.append (degree);
          }
        }
      }
    }
    return result.toString();
  }
}
