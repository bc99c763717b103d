// Stands in for the twelve renamed handlers that SlotTable creates, each given the table (origin unknown), plain.
package unnamed;

public class SlotHandler {
    public SlotHandler(SlotTable table, Object unused) {
    }
}

class FirstSlotHandler extends SlotHandler {
    FirstSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class SecondSlotHandler extends SlotHandler {
    SecondSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class ThirdSlotHandler extends SlotHandler {
    ThirdSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class FourthSlotHandler extends SlotHandler {
    FourthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class FifthSlotHandler extends SlotHandler {
    FifthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class SixthSlotHandler extends SlotHandler {
    SixthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class SeventhSlotHandler extends SlotHandler {
    SeventhSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class EighthSlotHandler extends SlotHandler {
    EighthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class NinthSlotHandler extends SlotHandler {
    NinthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class TenthSlotHandler extends SlotHandler {
    TenthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class EleventhSlotHandler extends SlotHandler {
    EleventhSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}

class TwelfthSlotHandler extends SlotHandler {
    TwelfthSlotHandler(SlotTable table, Object unused) {
        super(table, unused);
    }
}
