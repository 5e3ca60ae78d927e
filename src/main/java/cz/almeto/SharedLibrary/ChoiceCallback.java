package cz.almeto.SharedLibrary;

public interface ChoiceCallback
{

    /**
     * byte0 is 0 for the first choice and 1 for the second.
     */
    public abstract void onChoice(byte byte0);
}
