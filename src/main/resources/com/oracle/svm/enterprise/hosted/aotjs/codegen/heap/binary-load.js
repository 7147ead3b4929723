/*
 * Loads the binary image heap that BinaryHeapEncoder wrote into binary_buffer. Only the format is
 * known here: the objects are created and filled through the host's runtime functions
 * (allocateObject, allocateArray, allocateBytes, readHeader, readFields, readElements, linkObjects),
 * and arrays are made with the constructors in arrayConstructors, by element kind.
 */
var binary_buffer = null;

/* Kind codes of the tag's low four bits, and its flag bits. */
const BINARY_BOOLEAN = 0, BINARY_BYTE = 1, BINARY_SHORT = 2, BINARY_CHAR = 3, BINARY_INT = 4;
const BINARY_FLOAT = 5, BINARY_LONG = 6, BINARY_DOUBLE = 7, BINARY_OBJECT = 8;
const BINARY_RAW_BYTES = 0x0F, BINARY_ARRAY = 0x10, BINARY_UNIFORM = 0x40;

/* Reads binary_buffer from an offset on. */
class BinaryHeapReader {
    constructor(offset) {
        this.view = new DataView(binary_buffer);
        this.offset = offset;
    }

    byte() {
        return this.view.getInt8(this.offset++);
    }

    /*
     * Seven bits a byte, least significant first; the high bit says that more follow. When signed,
     * bit 0x40 of the last byte is extended as the sign.
     */
    varInt(signed) {
        let result = 0, shift = 0, b;
        do {
            b = this.view.getUint8(this.offset++);
            result |= (b & 0x7F) << shift;
            shift += 7;
        } while (b & 0x80);
        return signed && shift < 32 && (b & 0x40) ? result | (-1 << shift) : result;
    }

    /* One value of the kind; a reference is an object id, -1 for null. */
    value(kind) {
        switch (kind) {
            case BINARY_BOOLEAN: return this.byte() !== 0;
            case BINARY_BYTE: return this.byte();
            case BINARY_CHAR: return this.varInt(false);
            case BINARY_LONG: {
                const low = this.varInt(true);
                return BigInt.asIntN(64, (BigInt(this.varInt(true)) << 32n) | BigInt(low >>> 0));
            }
            case BINARY_FLOAT: {
                const value = this.view.getFloat32(this.offset, true);
                this.offset += 4;
                return value;
            }
            case BINARY_DOUBLE: {
                const value = this.view.getFloat64(this.offset, true);
                this.offset += 8;
                return value;
            }
            default: return this.varInt(true);
        }
    }

    /* The elements of an array; booleans are packed eight a byte, and a uniform array holds one. */
    elements(kind, length, uniform) {
        const count = uniform ? 1 : length;
        const values = [];
        for (let i = 0; i < count; i++) {
            if (kind === BINARY_BOOLEAN) {
                const bits = i % 8 === 0 ? this.byte() : values.bits;
                values.bits = bits;
                values.push(((bits >> (i % 8)) & 1) === 1);
            } else {
                values.push(this.value(kind));
            }
        }
        return uniform ? new Array(length).fill(values[0]) : values;
    }
}

/* Calls visit with a reader at each object, in the order of the offset table at offset. */
function forEachStaticObject(offset, visit) {
    const header = new BinaryHeapReader(offset);
    const count = header.varInt(true);
    for (let i = 0; i < count; i++) {
        const reader = new BinaryHeapReader(header.varInt(true));
        visit(reader, reader.byte() & 0xFF, reader.varInt(true));
    }
}

/* Creates every object of the binary heap, each at its id in C. */
function constructStaticObjects(offset) {
    forEachStaticObject(offset, (reader, tag, id) => {
        if (tag === BINARY_RAW_BYTES) {
            C[id] = allocateBytes(reader.varInt(true));
        } else if (tag & BINARY_ARRAY) {
            C[id] = allocateArray(arrayConstructors[tag & 0x0F], reader.varInt(true));
        } else {
            C[id] = allocateObject(reader.varInt(true));
        }
    });
}

/* Fills the headers, fields and elements of the objects, and links their references. */
function loadStaticObjects(offset) {
    const resolve = (id) => id < 0 ? null : C[id];
    forEachStaticObject(offset, (reader, tag, id) => {
        const object = C[id];
        if (tag === BINARY_RAW_BYTES) {
            const length = reader.varInt(true);
            readElements(object, reader.elements(BINARY_BYTE, length, false));
        } else if (tag & BINARY_ARRAY) {
            const kind = tag & 0x0F;
            const length = reader.varInt(true);
            readHeader(object, reader.varInt(true), reader.varInt(true));
            readElements(object, reader.elements(kind, length, (tag & BINARY_UNIFORM) !== 0));
            if (kind === BINARY_OBJECT) {
                linkObjects(object, resolve);
            }
        } else {
            readHeader(object, reader.varInt(true), reader.varInt(true));
            readFields(object, (kind) => reader.value(kind));
            linkObjects(object, resolve);
        }
    });
}
